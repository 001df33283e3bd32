/*
 * Data class event pairing an order with a location, so instances compare by value.
 */
package ru.ixvenix.tracking.monitoring.events

import android.location.Location
import ru.ixvenix.tracking.database.model.OrderEntity

data class LocationChangedEvent(
        val orderEntity: OrderEntity,
        val location: Location
) : MonitoringServiceEvent
