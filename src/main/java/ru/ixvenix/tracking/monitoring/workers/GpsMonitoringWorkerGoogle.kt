/*
 * Feeds fused-provider location fixes to onLocationChanged at most about once a minute. restart()
 * registers locationCallback for high-accuracy updates on the main looper. Each fix is logged and
 * pushed into relay, whose subscription stores it as the last location and throttles it before
 * delivering on the main thread. stop() unregisters the callback and disposes that subscription
 * together.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface

class GpsMonitoringWorkerGoogle(
    context: Context,
    intervalSeconds: () -> Long,
    enabled: Boolean,
    onLocationChanged: (Location) -> Unit,
    loggerInterface: LoggerInterface
) : GpsMonitoringWorker(context, intervalSeconds, enabled, onLocationChanged, loggerInterface) {
    val relay: PublishSubject<Location> = PublishSubject.create<Location>()

    /**
     * One minute in milliseconds; it serves as both the requested update interval and the throttle
     * window.
     */
    private val UPDATE_INTERVAL: Long = 1000 * 60

    private var lastLocation: Location? = null

    val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            // Results without a location are ignored, so relay never receives null.
            if (locationResult != null && locationResult.lastLocation != null) {
                val location: Location = locationResult.lastLocation
                Log.d(
                    MonitoringService.MONITORING_TAG,
                    "onLocationResult latitude=${location.latitude} longitude=${location.longitude}"
                )
                loggerInterface.logLocationChanged()
                relay.onNext(location)
            }
        }
    }

    var worker: Disposable? = null

    val request = LocationRequest.create().apply {
        interval = UPDATE_INTERVAL
        fastestInterval = UPDATE_INTERVAL
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    @SuppressLint("MissingPermission")
    override fun restart() {
        // Stopping first prevents repeated restarts from piling up callback registrations and
        // relay subscriptions.
        stop()
        synchronized(this) {
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            // doOnNext runs before throttleLatest, so getLastLocation() sees every fix.
            // onLocationChanged gets the first fix at once, then only the latest fix per 60-second
            // window.
            worker = relay
                .doOnNext { location -> setLastLocation(location) }
                .throttleLatest(UPDATE_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { location ->
                    onLocationChanged(location)
                }
        }
        Log.d("GPS", "GPS track started")
    }

    /**
     * Returns null until the first fix after restart(); the value is kept after stop().
     */
    override fun getLastLocation(): Location? {
        return lastLocation
    }

    fun setLastLocation(lastLocation: Location?) {
        this.lastLocation = lastLocation
    }

    override fun stop() {
        synchronized(this) {
            // The null check makes stop() do nothing when not started, which restart() relies on
            // when it calls stop() unconditionally.
            if (worker != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback)
                worker!!.dispose()
                worker = null
            }
        }
    }
}
