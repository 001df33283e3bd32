/*
 * Event carrying the route point entry that was entered, never null.
 */
package ru.ixvenix.tracking.monitoring.events

import ru.ixvenix.tracking.database.model.RoutePointEntry

class EnteredPointEvent(val pointEntry: RoutePointEntry) : MonitoringServiceEvent
