/*
 * Abstract base for location workers: holds their shared settings and callback, and adds a
 * last-known-location query to IWorker's restart and stop.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.content.Context
import android.location.Location
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface

abstract class GpsMonitoringWorker(
    val context: Context,
    val intervalSeconds: () -> Long,
    val enabled: Boolean,
    val onLocationChanged: (Location) -> Unit,
    val loggerInterface: LoggerInterface
) : IWorker {
    abstract fun getLastLocation(): Location?
}
