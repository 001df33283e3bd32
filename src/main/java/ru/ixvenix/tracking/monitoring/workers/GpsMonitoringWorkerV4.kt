/*
 * Listens for location fixes from every provider the LocationManager lists, keeps the newest fix,
 * and passes a debounced fix to a callback. The listener logs each fix and pushes it into relay.
 * restart registers that listener and subscribes to relay. Every fix updates lastLocation, and
 * only a fix that no newer one follows within intervalSeconds() goes on to onLocationChanged, on
 * the main thread and only while enabled is true. stop unregisters the listener and disposes the
 * subscription.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface

class GpsMonitoringWorkerV4(
    context: Context,
    intervalSeconds: () -> Long,
    enabled: Boolean,
    onLocationChanged: (location: Location) -> Unit,
    loggerInterface: LoggerInterface
) : GpsMonitoringWorker(context, intervalSeconds, enabled, onLocationChanged, loggerInterface) {

    private var lastLocation: Location? = null

    override fun getLastLocation() = lastLocation

    var worker: Disposable? = null

    /**
     * The minimum time between updates passed to requestLocationUpdates, in milliseconds: 5 * 60 *
     * 1000 = 300000.
     */
    private val UPDATE_INTERVAL = 5 * 60 * 1000L /** 5 minutes */

    val relay: PublishSubject<Location> = PublishSubject.create<Location>()

    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Builds this listener when the object is constructed, so it is the same instance in restart
     * and stop, which lets removeUpdates find and unregister it.
     */
    val locationCallback = LocationListener { location ->
        loggerInterface.logLocationChanged()
        relay.onNext(location)
    }

    override fun restart() {
        val providerList = locationManager.allProviders
        for (provider in providerList) {
            // 10f is the minimum distance in metres between updates. Passing the main looper makes
            // the listener run on the main thread.
            locationManager.requestLocationUpdates(
                provider,
                UPDATE_INTERVAL,
                10f,
                locationCallback,
                Looper.getMainLooper()
            )
        }
        // Sets lastLocation before the debounce, so getLastLocation sees every fix, even those
        // that throttleWithTimeout drops. For example, with a 30-second interval, fixes at 0 s and
        // 10 s deliver only the 10 s fix, at 40 s.
        worker = relay.doOnNext {
            lastLocation = it
        }
            .throttleWithTimeout(intervalSeconds(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe {
                if (enabled) {
                    onLocationChanged(it)
                }
            }

        Log.d("GPS", "GPS track started")

    }

    override fun stop() {
        // Unregisters the listener so no further fixes reach relay, then ends the subscription.
        locationManager.removeUpdates(locationCallback)
        worker?.dispose()
    }
}
