/*
 * Monitoring event wrapping an updated order entity, with no other state.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.OrderEntity

class OrderUpdatedEvent(
        val orderEntity: OrderEntity
) : MonitoringServiceEvent
