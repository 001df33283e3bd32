/*
 * Runs an arrival timer for one route point at a time. entered() stores the point and calls
 * restart(), which reports entry, publishes the fire-up time on the timer channel and polls every
 * second until that time has passed, then calls onArrive. Whether a tick actually fires depends on
 * the inside flag, which outside() and stop() clear, and on requestExit. stop() disposes the
 * timer, publishes an empty ArriveTimerData and forgets the point.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.utils.DateTimeFormatter

class ArriveTimerWorker(
    val onEntered: (RoutePointEntry) -> Unit,
    val onArrive: (RoutePointEntry) -> Unit,
    val interval: () -> Long,
    val channels: Channels
) : IWorker {

    /**
     * stop() publishes a null fireupTime with remainingSeconds 0 to signal that no timer is set.
     */
    data class ArriveTimerData(val fireupTime: Calendar?, val remainingSeconds: Long = 0)

    private var arriveTimer: Disposable? = null
    private var activePointEntry: RoutePointEntry? = null
    /**
     * When true, ticks are suppressed while inside stays true, so arrival waits for outside().
     */
    private var requestExit: Boolean = false
    var inside: Boolean = false

    override fun restart() {
        activePointEntry?.let { activePointEntryInner ->
            inside = true
            onEntered(activePointEntryInner)
            val currentDate = Calendar.getInstance().timeInMillis
            val endDate = activePointEntry!!.endDate.time

            // The delay is the later of the minimum interval and the point's end date. With
            // interval() = 60 and endDate 30 s away, sec = max(60, 30) = 60. With endDate 300 s
            // away, sec = 300. A past endDate gives a negative dateSec, so the minimum wins.
            val minSec = interval()
            val dateSec = (endDate - currentDate) / 1000
            val sec = max(minSec, dateSec)

            val fireupDate = Calendar.getInstance()
            fireupDate.add(Calendar.SECOND, sec.toInt())

            val debugFireupTime = DateTimeFormatter.convertToString(fireupDate.timeInMillis)

            Log.v(MonitoringService.ARRIVE_TAG, "Arrived at $activePointEntryInner")
            Log.d(
                MonitoringService.ARRIVE_TAG,
                "Timer set for $sec sec; Fireup at $debugFireupTime; Minimum seconds = $minSec; Until end = $dateSec"
            )
            channels.timerChannel.onNext(ArriveTimerData(fireupDate, sec))

            // Disposing first keeps a single ticking timer, so repeated restarts never double the
            // onArrive calls.
            arriveTimer?.dispose()
            arriveTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter {
                    // Polls once a second and passes every tick after fireupDate, so onArrive can
                    // run again each second until the timer is disposed.
                    Calendar.getInstance().after(fireupDate)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // fires unless we are still inside while an exit is required
                    if (!inside || !requestExit) {
                        onArrive(activePointEntry!!)
                    }
                }
        }
    }

    override fun stop() {
        inside = false
        arriveTimer?.dispose()
        arriveTimer = null
        channels.timerChannel.onNext(ArriveTimerData(null))
        activePointEntry = null
    }

    fun getTimerNotTicking(): Boolean {
        return arriveTimer == null
    }

    /**
     * If a different point arrives while a timer runs, the old point is closed out by firing its
     * onArrive at once. The same point arriving while the timer ticks changes nothing.
     */
    fun entered(insidePointEntry: RoutePointEntry, requestExit: Boolean = true) {
        if (this.arriveTimer == null) {
            this.requestExit = requestExit
            this.activePointEntry = insidePointEntry
            restart()
        } else if (activePointEntry != null && insidePointEntry != activePointEntry) {
            onArrive(activePointEntry!!)
            stop()
            this.activePointEntry = insidePointEntry
            restart()
            this.requestExit = requestExit
        }
    }

    /**
     * Only the flag is cleared; the timer keeps running and fires on its next tick past the
     * fire-up time.
     */
    fun outside(pointEntry: RoutePointEntry) {
        Log.v(MonitoringService.ARRIVE_TAG, "outside of $pointEntry")
        inside = false
    }
}
