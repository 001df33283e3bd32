/*
 * Periodically uploads stored tracking points. restart starts an interval that ticks at once and
 * then every intervalSeconds() seconds. Each tick fetches the unsent batch from IOrdersHandler and
 * sends it with a blocking call on an io thread. The tick then logs whether the upload succeeded.
 * Failures inside a tick are logged and turned into values, so the timer keeps running. stop, or
 * the next restart, disposes the subscription.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface

class GpsUploaderWorker(
    val intervalSeconds: () -> Long,
    val handler: IOrdersHandler,
    val logger: LoggerInterface
) : IWorker {
    private var uploader: Disposable? = null
    override fun restart() {
        // Reads the interval once, so a changed value takes effect only on the next restart.
        val interval = intervalSeconds()
        // Disposes the previous subscription first, so repeated restarts never leave two timers
        // uploading.
        uploader?.dispose()
        uploader = Observable.interval(0, interval, TimeUnit.SECONDS)
            .flatMapSingle {
                // A failed fetch is logged and gives an empty batch, so one failure does not end
                // the interval.
                handler.fetchUnsentTrackings().onErrorReturn { e ->
                    logger.logError("Ошибка отправки координат", e)
                    // An empty batch goes on to the map step like any other batch.
                    emptyList()
                }
            }
            .map { unsentTrackings ->
                Log.d(MonitoringService.TRACK_UPLOADER_TAG, "at least ${unsentTrackings.size} unsent trackings")
                try {
                    // Logs only the order id of the first entry. An empty list skips this log.
                    unsentTrackings.firstOrNull()?.apply {
                        logger.logSendingCoordinates(orderId)
                    }
                    // Blocks the io thread until the send finishes. An error from the Single
                    // surfaces as an exception in the catch below.
                    handler.sendTrackData(unsentTrackings).blockingGet()
                } catch (e: Exception) {
                    Log.v(MonitoringService.GPS_UPLOADER_TAG, "Track upload error: ${e.javaClass.simpleName} ${e.message}")
                    // A NoSuchElementException is reported as having no data to send, and any
                    // other exception as an upload error.
                    if (e is NoSuchElementException) {
                        logger.logNoDataToSend()
                    } else {
                        logger.logError("Ошибка отправки координат", e)
                    }
                    // Returning false, instead of rethrowing, keeps the interval alive. The tick
                    // is then logged as a failed upload.
                    false
                }
            }
            .doOnDispose {
                Log.w(MonitoringService.TRACK_UPLOADER_TAG, "Uploader disposed")
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.v(MonitoringService.TRACK_UPLOADER_TAG, "Track upload ${if (it) "success" else "fail"}")
            }, {
                // Reaching here terminates the subscription, and no uploads happen until restart
                // is called again.
                Log.e(MonitoringService.GPS_UPLOADER_TAG, it.message, it)
                logger.logError("Ошибка отправки координат", it)
            })
        Log.d(MonitoringService.TRACK_UPLOADER_TAG, "Uploader started")
    }

    override fun stop() {
        uploader?.dispose()
    }
}
