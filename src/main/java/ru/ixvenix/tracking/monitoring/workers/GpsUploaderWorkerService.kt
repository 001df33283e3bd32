/*
 * Adapts a pair of callbacks to IWorker: restart runs onStart and stop runs onStop.
 */
package ru.ixvenix.tracking.monitoring.workers

class GpsUploaderWorkerService(
    val onStart: () -> Unit,
    val onStop: () -> Unit
) : IWorker {
    override fun restart() {
        onStart()
    }

    override fun stop() {
        onStop()
    }
}
