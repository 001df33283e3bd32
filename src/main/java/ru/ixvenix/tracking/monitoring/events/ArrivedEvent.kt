/*
 * Marker event for an arrival; its route point may be null.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.RoutePointEntry

class ArrivedEvent(
    val pointEntry: RoutePointEntry?
) : MonitoringServiceEvent
