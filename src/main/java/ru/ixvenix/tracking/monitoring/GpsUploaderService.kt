/*
 * Runs a foreground service that uploads stored, unsent track positions once a minute until
 * nothing is left to send or sends keep failing. onCreate injects the handler and logger and posts
 * the ongoing notification, and each start command calls restart, which replaces the polling
 * subscription and resets the retry budget. When the polling chain errors, the service stops
 * itself, and onDestroy removes the notification and disposes the subscription.
 */
package ru.ixvenix.tracking.monitoring

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.data.exceptions.AbsenceOfNetworkException
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils

class GpsUploaderService : Service() {

    /**
     * Signals an empty queue or an exhausted retry budget; raising it ends the polling chain, and
     * the error handler then stops the service.
     */
    class NothingToSendException : Exception()

    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var ordersHandler: IOrdersHandler

    @Inject
    lateinit var logger: LoggerInterface

    /**
     * Holds the current polling subscription so that restart and onDestroy can dispose it.
     */
    var worker: Disposable? = null

    /**
     * Counts the non-network send failures still allowed before polling stops; it is reset to 10
     * on each restart and after each successful send.
     */
    var retries: Int = 10


    companion object {
        const val TAG = "GpsUploaderService"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        restart()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        DaggerDi.appComponent.inject(this)
        this.notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        showOngoingNotification()
    }

    private fun showOngoingNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, MonitoringService.NOTIFICATION_CHANNEL_ID_MUTE)
                .setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
                .setContentTitle(Application.getCurrentLocaleResources().getString(R.string.notification_uploader_title))
                .setContentText(Application.getCurrentLocaleResources().getString(R.string.notification_uploader_text))
                .setOngoing(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            notificationBuilder.priority = Notification.PRIORITY_MIN

        val notification = notificationBuilder.build()

        // From Android O a notification needs its channel to exist, so the channel is created here
        // with the same id the builder used above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(MonitoringService.NOTIFICATION_CHANNEL_ID_MUTE,
                    MonitoringService.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = Application
                .getCurrentLocaleResources().getString(R.string.notification_monitoring_description)
            notificationManager.createNotificationChannel(mChannel)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            // The id is shared with cancel() in onDestroy.
            startForeground(RouterUtils.ID_UPLOADER_SERVICE, notification)
        else {
            startForeground(
                RouterUtils.ID_UPLOADER_SERVICE,
                notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        }

        Log.d(TAG, "uploader service started")
    }

    private fun restart() {
        retries = 10

        val message = StringBuilder("restaring uploader; ")
            .append(retries)
            .append(" remaining")
        Log.v(TAG, message.toString())
        // Disposing first means that repeated start commands never leave two polling loops
        // running.
        worker?.dispose()
        // Emits at once and then every minute, and each tick reads the unsent positions afresh.
        worker = Observable.interval(0, 1, TimeUnit.MINUTES)
            .flatMapSingle { ordersHandler.fetchUnsentTrackings() }
            .flatMapSingle { tracks -> if (tracks.isEmpty() || retries == 0) {
                Log.v(TAG, "nothing to send")
                logger.logNoDataToSend()
                Single.error(NothingToSendException())
            } else Single.just(tracks) }
            .map { tracks ->
                try {
                    Log.d(TAG, "sending " + tracks.size + " items")
                    // Waits synchronously for the upload, so a failure arrives here as an
                    // exception caught below rather than as a stream error.
                    ordersHandler.sendTrackData(tracks).blockingGet()
                    tracks.firstOrNull()?.apply {
                        logger.logSendingCoordinates(this.orderId)
                    }
                    retries = 10
                    true
                }
                catch (t: Exception) {
                    logger.logError("Ошибка отправки координат", t)
                    // A missing network does not use up the retry budget, so polling keeps going
                    // while offline as long as positions remain.
                    if (t is AbsenceOfNetworkException) {
                        Log.v(TAG, "no network; waiting")
                    }
                    else {
                        retries -= 1
                        Log.d(TAG, "$retries retries remaining ")
                    }
                    false
                }
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { /*do nothing*/ },
                {
                    // Any error that reaches here, including NothingToSendException and fetch
                    // failures, ends the worker and stops the service.
                    logger.logError("Ошибка отправки координат", it)
                    this@GpsUploaderService.stopSelf()
                }
            )
    }

    override fun onDestroy() {
        Log.d(TAG, "uploader stopped")
        notificationManager.cancel(RouterUtils.ID_UPLOADER_SERVICE)
        worker?.dispose()
        super.onDestroy()
    }

    /**
     * Returning null means the service cannot be bound and runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null

}
