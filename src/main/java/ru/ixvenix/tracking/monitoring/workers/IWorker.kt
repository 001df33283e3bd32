/*
 * A contract for background jobs that a caller can restart and stop.
 */
package ru.ixvenix.tracking.monitoring.workers

interface IWorker {
    fun restart()
    fun stop()
}
