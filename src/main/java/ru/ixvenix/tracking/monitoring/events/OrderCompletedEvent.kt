/*
 * Data class event wrapping a completed order, so instances compare by value.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.OrderEntity

data class OrderCompletedEvent(
        val orderEntity: OrderEntity
) : MonitoringServiceEvent
