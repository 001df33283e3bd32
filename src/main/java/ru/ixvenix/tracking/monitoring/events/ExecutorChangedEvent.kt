/*
 * Monitoring event that wraps the order entity for an executor change.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.OrderEntity

class ExecutorChangedEvent(
        val orderEntity: OrderEntity
) : MonitoringServiceEvent
