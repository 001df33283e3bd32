/*
 * Marker type that every event class here implements; it declares no members.
 */
package ru.ixvenix.tracking.monitoring.events

interface MonitoringServiceEvent
