/*
 * Forwards service events to callbacks. restart() replaces any earlier subscription to
 * eventChannel. It sends each LocationChangedEvent's location to onSurrogateLocationChanged and
 * each ArrivedEvent's point to onArrived. stop() disposes the subscription, and restart() can be
 * called again to resubscribe.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.location.Location
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.events.ArrivedEvent
import ru.ixvenix.tracking.monitoring.events.LocationChangedEvent
import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent

class EventMonitoringWorker(
    val eventChannel: Observable<MonitoringServiceEvent>,
    val onSurrogateLocationChanged: (Location) -> Unit,
    val onArrived: (RoutePointEntry) -> Unit
) : IWorker {

    private var monitoring: Disposable? = null

    override fun restart() {
        monitoring?.dispose()
        monitoring = eventChannel
            .doOnDispose { Log.w(MonitoringService.MONITORING_TAG, "Channel monitoring stopped") }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // An ArrivedEvent with a null pointEntry is dropped, and so is any other event
                // type.
                when (it) {
                    is LocationChangedEvent -> onSurrogateLocationChanged(it.location)
                    is ArrivedEvent -> it.pointEntry?.let(onArrived)
                }
            }, { Firebase.crashlytics.recordException(it) })
        Log.d(MonitoringService.MONITORING_TAG, "Channel monitoring started")
    }

    override fun stop() {
        monitoring?.dispose()
    }
}
