/*
 * Monitoring event wrapping an order entity, with no other fields.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.OrderEntity

class OrderDisappearedEvent(val orderEntity: OrderEntity) : MonitoringServiceEvent
