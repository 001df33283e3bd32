/*
 * Monitoring event that wraps the order entity of a cancellation.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.OrderEntity

class OrderCancelledEvent(
        val orderEntity: OrderEntity
) : MonitoringServiceEvent
