package ru.ixvenix.tracking.monitoring.events

/**
 * Carries an error that the monitoring service met while handling the order.
 */
class OrderErrorEvent(val error: Throwable) : MonitoringServiceEvent
