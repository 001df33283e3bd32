/*
 * Runs as a foreground location service that keeps one active order under watch. On each start
 * command it rebuilds its worker objects, loads the active order, and then either starts the
 * workers or closes the order down. Location fixes from the GPS worker and the event channel go
 * through onLocationChanged, which picks the point to track, stores a track position and drives
 * the arrive timer; the timer's callbacks lead to onEntered and onArrived, which save point data
 * and post point notifications. Order refreshes from the updater worker replace the shared
 * orderEntity through updatedOrder and are checked for completion, which closes the order and
 * stops the service. The lateinit orderEntity must be set by start() before any worker lambda
 * reads it, and onDestroy stops the workers and, for an order that is not DONE, starts the
 * uploader service.
 */
package ru.ixvenix.tracking.monitoring

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.data.exceptions.AbsenceActivePointsException
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.data.prefs.Preferences
import ru.ixvenix.tracking.database.model.AppEventType
import ru.ixvenix.tracking.database.model.BatteryInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.database.model.PointTypeEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.events.EnteredPointEvent
import ru.ixvenix.tracking.monitoring.events.ExecutorChangedEvent
import ru.ixvenix.tracking.monitoring.events.OrderCompletedEvent
import ru.ixvenix.tracking.monitoring.events.OrderDisappearedEvent
import ru.ixvenix.tracking.monitoring.events.OrderErrorEvent
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.monitoring.logs.YMLogger
import ru.ixvenix.tracking.monitoring.workers.ArriveTimerWorker
import ru.ixvenix.tracking.monitoring.workers.EventMonitoringWorker
import ru.ixvenix.tracking.monitoring.workers.GpsMonitoringWorker
import ru.ixvenix.tracking.monitoring.workers.GpsMonitoringWorkerGoogle
import ru.ixvenix.tracking.monitoring.workers.GpsMonitoringWorkerV4
import ru.ixvenix.tracking.monitoring.workers.GpsUploaderWorker
import ru.ixvenix.tracking.monitoring.workers.IWorker
import ru.ixvenix.tracking.monitoring.workers.OrderUpdaterWorker
import ru.ixvenix.tracking.receivers.ArrivedReceiver
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.utils.DateTimeFormatter

/**
 * Started only, never bound, since onBind returns null. It reports to the rest of the app by
 * pushing events onto channels.monitoringServiceChannel and location fixes onto
 * channels.locationChannel.
 */
class MonitoringService : Service() {

    /**
     * Null until the first start command; prepareWorkers stops it and replaces it on every start
     * command.
     */
    private var orderUpdaterWorker: OrderUpdaterWorker? = null

    /**
     * Log tags, notification channel ids, wake lock tags and the restart action. The *_OLD channel
     * ids are only ever deleted, in createMuteChannel; notifications post to the current ids.
     */
    companion object {
        const val TRACK_UPLOADER_TAG = "UPLOADER"
        const val GPS_UPLOADER_TAG = "GPS"
        const val ARRIVE_TAG = "ARRIVE"
        const val TIMER_TAG = "TIMER"
        const val MONITORING_TAG = "MONITORING"
        const val ORDER_REFRESHER_TAG = "REFRESHER"
        const val NOTIFICATION_CHANNEL_NAME = "monitoring.channel"
        const val NOTIFICATION_CHANNEL_ID_OLD = "ixvenix:ru.ixvenix.monitoring"
        const val NOTIFICATION_CHANNEL_ID_MUTE_OLD = "ixvenix:ru.ixvenix.monitoring.mute"
        const val NOTIFICATION_CHANNEL_ID = "ixvenix.monitoring.channel"
        const val NOTIFICATION_CHANNEL_ID_MUTE = "ixvenix.monitoring.channel.muted"
        const val NOTIFICATION_TIMER = 10000
        const val MONITORING_LOCK =
            "ixvenix:ru.ixvenix.services.monitoring.lock" //блокировка приложения
        const val COMPLETE_LOCK =
            "ixvenix:ru.ixvenix.services.monitoring.complete.lock" //блокировка приложения на время завершения заказа
        /**
         * When the start intent carries this action and an order is already in memory,
         * onStartCommand restarts the workers without loading the order again.
         */
        const val ACTION_RESTART = "ACTION_RESTART"
    }

    /**
     * Created in onCreate at the SCREEN_DIM level, acquired with the order's maxDuration as
     * timeout in setupWakeLock, and released in onDestroy if still held.
     */
    lateinit var wakeLock: PowerManager.WakeLock

    /**
     * The injected fields are filled by DaggerDi.appComponent.inject in onCreate, so none may be
     * touched before that call; showOngoingNotification runs before it and uses none of them.
     */
    @Inject
    lateinit var ordersHandler: IOrdersHandler

    @Inject
    lateinit var logger: LoggerInterface

    @Inject
    lateinit var channels: Channels

    @Inject
    lateinit var preferences: Preferences

    @Volatile
    private var batteryStatus: String? = null

    lateinit var powerManager: PowerManager
    /**
     * Assigned inside showOngoingNotification, which onCreate calls first, so every later notify
     * or cancel finds it set.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var batteryManager: BatteryManager

    /**
     * Checked by arePermissionsGranted only below Android Q; from Q on, backgroundPermission is
     * checked instead.
     */
    private val GEO_PERMISSIONS = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Address and inside flag of the last point notification. updatedOrder compares the new active
     * point against it, and data class equality makes that comparison by value.
     */
    data class SavedNotifyData(val address: String, val inside: Boolean)

    val backgroundPermission = listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    /**
     * Current order shared by every worker lambda and callback; verifyOrder sets it and
     * updatedOrder replaces it. Reading it before it is set throws
     * UninitializedPropertyAccessException, so onStartCommand and onDestroy check
     * ::orderEntity.isInitialized first.
     */
    lateinit var orderEntity: OrderEntity

    private var lastRestart = 0L

    /**
     * Each worker is null until prepareWorkers runs, hence the safe calls wherever they are
     * stopped or restarted.
     */
    private var eventMonitoringWorker: EventMonitoringWorker? = null
    private var gpsMonitoringWorker: GpsMonitoringWorker? = null
    private var gpsUploaderWorker: IWorker? = null
    /**
     * Null until notifyCurrentPoint first runs; while it is null, updatedOrder posts no point
     * notification.
     */
    private var savedNotifyData: SavedNotifyData? = null

    /**
     * Stopped in prepareWorkers and then replaced rather than nulled.
     */
    private var arriveTimerWorker: ArriveTimerWorker? = null

    /**
     * Goes foreground first, before injection, then sets up the wake lock and the battery
     * receiver; the order work itself starts in onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(MONITORING_TAG, "Monitoring service started")
        // Also assigns notificationManager, which every later notification step relies on.
        showOngoingNotification()
        // From here on the injected fields are usable; logger is the first of them used.
        DaggerDi.appComponent.inject(this)

        logger.logServiceStarted()

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, MONITORING_LOCK)
        // Every start command acquires it again, and onDestroy releases it once.
        wakeLock.setReferenceCounted(false)
        batteryManager = getSystemService(BATTERY_SERVICE) as BatteryManager

        val intentFilter = IntentFilter()
        with(intentFilter) {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // Unregistered in onDestroy. All four actions feed batteryReceiver, which keeps only a
        // status string.
        registerReceiver(batteryReceiver, intentFilter)
    }

    /**
     * Maps each battery broadcast to a localised status name. A low-battery broadcast always gives
     * the discharging name, whatever its status extra says; for other actions EXTRA_STATUS is
     * mapped. A broadcast without that extra yields -1, and a null intent yields null; both fall
     * to the unknown name.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

            batteryStatus = if (intent?.action == Intent.ACTION_BATTERY_LOW)
                YMLogger.Events.BATTERY_DISCHARGING.localisedName
            else
                when (status) {

                    BatteryManager.BATTERY_STATUS_CHARGING -> YMLogger.Events.BATTERY_CHARGING.localisedName

                    BatteryManager.BATTERY_STATUS_FULL -> YMLogger.Events.BATTERY_FULL.localisedName

                    // NOT_CHARGING and DISCHARGING share one name, so plugged-in-but-not-charging
                    // and running on battery look the same to the logger.
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING -> YMLogger.Events.BATTERY_NOT_CHARGING.localisedName

                    else
                    -> YMLogger.Events.BATTERY_STATUS_UNKNOWN.localisedName
                }
        }
    }

    /**
     * The percentage comes from BATTERY_PROPERTY_CAPACITY on Android M and later and is -1 below
     * it; the status is whatever batteryReceiver last stored, possibly null.
     */
    private fun getBatteryInfo(): BatteryInfo {
        val percentage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        else -1

        return BatteryInfo(percentage, batteryStatus)
    }

    /**
     * @return START_STICKY
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(MONITORING_TAG, "Monitoring service onStartCommand(${intent?.action})")

        // Both branches rebuild the workers first; their lambdas read orderEntity only when
        // invoked. Only a restart with an order already in memory skips loading; any other action,
        // or the null intent of a sticky restart, loads the active order through start().
        when (intent?.action) {
            ACTION_RESTART -> {
                if (::orderEntity.isInitialized) {
                    //уже готовый заказ в авто-режиме, нужно только рестартанут сервис
                    prepareWorkers()
                    startMonitoring()
                } else {
                    prepareWorkers()
                    start()
                }
            }
            else -> {
                prepareWorkers()
                start()
            }
        }


        // START_STICKY has the system recreate the service after it is killed, delivering a null
        // intent, which takes the else branch above.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    /**
     * Перезапуск сервиса через AlarmManager после удаления задачи
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        // Schedules a plain start of this service one second after the task is removed; the intent
        // has no action, so it runs the full start() path.
        val intent = Intent(applicationContext, MonitoringService::class.java).apply {
            //explicit intent
            setPackage(packageName)
        }
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent across repeated task
        // removals.
        val restartServiceIntent: PendingIntent = PendingIntent.getService(
            this, 1, intent,
            pIntentFlag()
        )
        val alarmService: AlarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // ELAPSED_REALTIME does not wake the device, so the restart can wait until the device is
        // awake, and set() is inexact on newer releases.
        alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000, restartServiceIntent
        )
    }

    /**
     * Stops and drops any existing workers, then builds fresh ones wired to this service's
     * callbacks. Nothing is started here: startMonitoring restarts the location, uploader, updater
     * and event workers, while arriveTimerWorker is driven by entered and outside calls from
     * onLocationChanged. Every interval lambda reads orderEntity when invoked, so building them
     * before the order loads works, but invoking one earlier throws.
     */
    private fun prepareWorkers() {
        Log.d(MONITORING_TAG, "Monitoring service prepareWorkers()")

        gpsMonitoringWorker?.stop()
        gpsUploaderWorker?.stop()
        orderUpdaterWorker?.stop()
        eventMonitoringWorker?.stop()
        arriveTimerWorker?.stop()


        gpsMonitoringWorker = null
        gpsUploaderWorker = null
        orderUpdaterWorker = null
        eventMonitoringWorker = null

        // Lollipop and later get the GpsMonitoringWorkerGoogle class, older releases
        // GpsMonitoringWorkerV4; both receive the same interval lambda, flag, callback and logger.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gpsMonitoringWorker = GpsMonitoringWorkerGoogle(this, {
                orderEntity.settingEntityList.minimumUpdateIntervalSeconds.toLong()
            }, true, {
                onLocationChanged(orderEntity, it)
            }, logger)
        } else {
            gpsMonitoringWorker = GpsMonitoringWorkerV4(this, {
                orderEntity.settingEntityList.minimumUpdateIntervalSeconds.toLong()
            }, true, {
                onLocationChanged(orderEntity, it)
            }, logger)
        }

        // Uploads on the same minimum update interval that the location workers use.
        gpsUploaderWorker = GpsUploaderWorker(
            { orderEntity.settingEntityList.minimumUpdateIntervalSeconds.toLong() },
            ordersHandler, logger
        )

        // Receives a lambda returning the current order rather than the order itself, so each
        // refresh sees the latest orderEntity. Its three callbacks route to onOrderUpdated,
        // onOrderDisappeared and onExecutorChanged.
        orderUpdaterWorker = OrderUpdaterWorker(
            {
                orderEntity.settingEntityList.minimumUpdateIntervalSeconds.toLong()
            },
            { getBatteryInfo() },
            ordersHandler, { orderEntity }, {
                onOrderUpdated(it)
            }, {
                onOrderDisappeared()
            }, {
                onExecutorChanged(it)
            }, logger, preferences
        )

        // Listens on the service event channel. Locations it passes take the same
        // onLocationChanged path, and a manual arrival is reported as PUSH_BUTTON; listOfNotNull
        // turns a null point into an empty list, which onArrived treats as a completion check
        // only.
        eventMonitoringWorker = EventMonitoringWorker(
            channels.monitoringServiceChannel,
            {
                onLocationChanged(orderEntity, it)
            }
        ) {
            onArrived(listOfNotNull(it), AppEventType.PUSH_BUTTON)
        }

        //Установка времени до появления кнопки
        arriveTimerWorker = ArriveTimerWorker({
            // Entry callbacks go to onEntered. Arrival callbacks are logged and passed to
            // onArrived with the default TRACK type. The third lambda reads
            // advanceButtonTimerSeconds from the current order each time it is called.
            onEntered(it)
        }, {
            logger.logArriveTimerWorker(orderEntity, it)
            onArrived(listOf(it))
        }, {
            orderEntity.settingEntityList.advanceButtonTimerSeconds.toLong()
        }, channels)
    }

    /**
     * Вызывается воркером при обновлении заказа.
     * Проверяет завершение заказа и доступность геолокации.
     */
    private fun onOrderUpdated(orderEntity: OrderEntity) {
        logger.logOrderUpdatedInBg(orderEntity)

        // Replaces orderEntity before the completion check, so later callbacks see the refreshed
        // order even when this one finishes it.
        updatedOrder(orderEntity)

        checkOrderCompleted(orderEntity)

        //проверка на выключенный и заблокированный GPS
        checkIsGpsOn()
    }

    /**
     * Доступность геолокации
     */

    private fun checkIsGpsOn(order: String? = null, status: String? = null) {
        // With permissions granted, a disabled GPS provider posts a high-priority prompt that
        // opens location settings, and an enabled one clears that prompt; without permissions the
        // permission notification is posted instead. Both parameters default to null and only feed
        // the log call.
        if (arePermissionsGranted()) {
            if (!(getSystemService(LOCATION_SERVICE) as LocationManager).isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                )
            ) {
                logger.logGeolocationIsOff(order, status)
                val turnOnGeolocationSettings =
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Request code 8 is also used by showPermissionsNotification; the two intents
                // differ in action, so they yield separate pending intents.
                val turnOnGeolocationPIntent = PendingIntent.getActivity(
                    this,
                    8,
                    turnOnGeolocationSettings,
                    pIntentFlag()
                )

                val defaultLocationUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // The sounding channel has to exist before anything posts to
                // NOTIFICATION_CHANNEL_ID on Android O and later.
                createPermissionChannel()
                // The second setDefaults call replaces the first, leaving the sound and vibration
                // defaults without the default lights.
                val notificationBuilder =
                    NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
                        .setTicker(getLocalisedString(R.string.turn_on_gps_notification_title))// the message displayed by ticker
                        .setContentTitle(getLocalisedString(R.string.turn_on_gps_notification_title))// Message
                        .setContentText(getLocalisedString(R.string.turn_on_gps_notification_message))// Message
                        .setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                getLocalisedString(R.string.turn_on_gps_notification_message)
                            )
                        )// Message
                        .setContentIntent(turnOnGeolocationPIntent)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setSound(defaultLocationUri)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                        .addAction(
                            0,
                            getLocalisedString(R.string.turn_on_action),
                            turnOnGeolocationPIntent
                        )
                // The id is shared with the permission warning, and only one of the two is shown at
                // a time.
                notificationManager.notify(
                    RouterUtils.NOTIFICATION_ID_GEOLOCATION_REQUIRED,
                    notificationBuilder.build()
                )

            } else {
                // Clears an earlier prompt once GPS is enabled again.
                notificationManager.cancel(RouterUtils.NOTIFICATION_ID_GEOLOCATION_REQUIRED)
            }
        } else {
            logger.logPermissionDeniedOrRevoked(LoggerInterface.ScreenTypes.SERVICE)
            showPermissionsNotification()
        }
    }

    /**
     * An already entered point only repeats the notification. Otherwise the entry time is stamped
     * now and the point saved on the io scheduler; the saved order replaces orderEntity before the
     * notification goes out. A failed save reaches only Crashlytics, and then no notification is
     * posted.
     */
    private fun onEntered(pointEntry: RoutePointEntry) {
        //отрабатывает если мы вошли в точку

        if (pointEntry.hasEntered) {
            notifyPointEntered(pointEntry)
        } else {
            // Set on the passed object itself before the save, so that instance carries the entry
            // time even if the save fails.
            pointEntry.entered = DateTimeFormatter.convertToString(System.currentTimeMillis())

            // No observeOn is applied, so these callbacks run on whatever thread the save emits
            // on.
            ordersHandler.saveRoutePoint(pointEntry).subscribeOn(Schedulers.io()).subscribe({
                updatedOrder(it)
                notifyPointEntered(pointEntry)
            }, {
                Firebase.crashlytics.recordException(it)
            })
        }
    }

    /**
     * нотификация о том, что заезжаем
     */
    private fun notifyPointEntered(pointEntry: RoutePointEntry) {
        // Tells channel listeners about the entry, then shows the point notification with the
        // inside actions.
        channels.monitoringServiceChannel.onNext(EnteredPointEvent(pointEntry))

        notifyCurrentPoint(pointEntry, true)
    }

    /**
     * Создание беззвучного канала нотификаций, старые каналы удаляются
     */
    private fun createMuteChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Deletes both *_OLD channel ids before creating the muted channel; this runs on every
            // call, because showOngoingNotification and notifyCurrentPoint call createMuteChannel
            // each time.
            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID_OLD)
            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID_MUTE_OLD)

            val name =
                Application.getCurrentLocaleResources()
                    .getString(R.string.notification_monitoring_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID_MUTE, name, importance)

            // A null sound makes the channel silent even though its importance is HIGH; lights and
            // vibration stay enabled.
            mChannel.setSound(null, null)


            mChannel.enableLights(true)
            mChannel.enableVibration(true)

            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Создание канала нотификаций со звуком для предупреждений
     */
    private fun createPermissionChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val defaultLocationUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val audioAttributes =
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

            val name =
                Application.getCurrentLocaleResources()
                    .getString(R.string.notification_monitoring_description_warnings)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            // From Android O on, the channel decides the sound, so the builders' setSound calls
            // matter only on older releases.
            mChannel.setSound(defaultLocationUri, audioAttributes)

            mChannel.enableLights(true)
            mChannel.enableVibration(true)

            notificationManager.createNotificationChannel(mChannel)


        }
    }

    /**
     * Must run before anything else posts notifications, since it assigns notificationManager.
     * Tapping the notification opens SplashActivity and brings an existing instance to the front
     * instead of stacking a new one.
     */
    private fun showOngoingNotification() {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, SplashActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        // FLAG_IMMUTABLE is passed directly rather than through pIntentFlag, so
        // FLAG_UPDATE_CURRENT is not set here.
        val activityPendingIntent = PendingIntent.getActivity(
            this, RouterUtils.MONITORING_NOTIFICATION_REQUEST_CODE, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Уведомление в строке состояния
        val builder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MUTE)
                .setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
                .setContentTitle(getLocalisedString(R.string.notification_monitoring_title))
                .setContentText(getLocalisedString(R.string.notification_monitoring_text)).setOngoing(true)
                .setContentIntent(
                    activityPendingIntent
                )

        // PRIORITY_MIN matters only before Android O; from O on, the channel's importance applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.priority = NotificationCompat.PRIORITY_MIN
        }

        val notification = builder.build()
        // The channel is created after build() but before startForeground posts the notification,
        // so it exists when the post happens.
        createMuteChannel()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // This id is the ongoing foreground notification; onDestroy cancels the same id. From
            // TIRAMISU on, the service is started with the location foreground type.
            startForeground(RouterUtils.ID_OF_MONITORING_SERVICE, notification)
        } else {
            startForeground(
                RouterUtils.ID_OF_MONITORING_SERVICE,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        }


        Log.d(MONITORING_TAG, "foreground service started")
    }

    /**
     * API 31 and later require every PendingIntent to state its mutability explicitly. None of
     * these intents is filled in by another app, and two of them are implicit settings intents, so
     * FLAG_IMMUTABLE is added there.
     */
    private fun pIntentFlag() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Closes the order down, then reports it as disappeared and stops the service. On failure it
     * only logs, and the service keeps running.
     */
    private fun onOrderDisappeared() {
        finishOrder(orderEntity, {
            channels.monitoringServiceChannel.onNext(OrderDisappearedEvent(orderEntity))
            stopSelf()
        }, {
            logger.logError("Ошибка удаления заказа", it)
        })
    }


    /**
     * Loads the active order on the io scheduler; verifyOrder stores it in orderEntity inside map,
     * so the subscribe callbacks can read it. A non-DONE order starts monitoring and posts its
     * current point; a DONE one is closed down and announced, and the service stops. An
     * AbsenceActivePointsException finishes the order it carries, any other error is published as
     * OrderErrorEvent, and both error paths call stopSelf at once without waiting for
     * completeOrder.
     */
    private fun start() {
        Log.d(MONITORING_TAG, "Monitoring service start()")
        ordersHandler.getActiveOrder().map {
            verifyOrder(it)

        }.subscribeOn(Schedulers.io())
            .subscribe({
                //возвращает true если заказ активен
                if (it) {
                    Log.d(MONITORING_TAG, "Active order present")
                    // If permissions are missing, startMonitoring calls stopSelf, yet the initial
                    // notification below is still posted.
                    startMonitoring()

                    showInitialNotification()
                } else {
                    finishOrder(orderEntity, {
                        onOrderCompleted(orderEntity)

                        //всем работникам остановиться
                        stopSelf()
                    }, {
                        logger.logError("Ошибка удаления заказа", it)
                    })
                }
            }, {
                logger.logError("Ошибка проверки заказа", it)
                if (it is AbsenceActivePointsException) {
                    Log.w(MONITORING_TAG, "No active order")
                    completeOrder(it.orderEntity)
                } else {
                    exitOrder(it)
                }
                stopSelf()
            })
    }

    /**
     * завершение заказа и удаление его из памяти.
     */
    private fun finishOrder(
        order: OrderEntity,
        successAct: Consumer<OrderEntity>,
        error: Consumer<Throwable>
    ) {
        // Calls closeDownOrder on the io scheduler with no observeOn, so both consumers run on the
        // thread the result arrives on.
        ordersHandler.closeDownOrder(order).subscribeOn(Schedulers.io()).subscribe(
            successAct, error
        )
    }

    /**
     * Нотификация при старте, тут показываем текущую точку
     */
    private fun showInitialNotification() {
        // Posts nothing when the order has no active point.
        val activePointEntry = orderEntity.activePointEntry
        if (activePointEntry != null) {
            notifyCurrentPoint(activePointEntry, activePointEntry.hasEntered)
        }
    }

    /**
     * Only publishes the error; stopping the service is left to the caller.
     */
    private fun exitOrder(error: Throwable) {
        channels.monitoringServiceChannel.onNext(OrderErrorEvent(error))
    }


    /**
     * The event goes out first, then the notification; notifyOrderCompleted posts nothing for
     * statuses other than DONE and UNDER_TRACKING.
     */
    private fun onOrderCompleted(orderEntity: OrderEntity) {
        channels.monitoringServiceChannel.onNext(OrderCompletedEvent(orderEntity))
        notifyOrderCompleted(orderEntity)
    }


    @Suppress("LongLogTag")
    private fun notifyOrderCompleted(orderEntity: OrderEntity) {
        // A separate 10-second wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on for the
        // notice; it releases itself when the timeout runs out.
        powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            COMPLETE_LOCK
        ).acquire(10 * 1000L /*10 seconds*/)

        val okIntent = Intent(this, OrderActivity::class.java)
        // The request code and the OrderActivity target are shared with notifyCurrentPoint, so
        // FLAG_UPDATE_CURRENT replaces the extras with the latest order.
        okIntent.putExtra(RouterUtils.ORDER_EXTRA, orderEntity)

        val okPendingIntent = PendingIntent.getActivity(
            this, RouterUtils.TO_ORDER_PI_REQUEST_CODE, okIntent, pIntentFlag()
        )


        // Posted on the muted channel, so on Android O and later it makes no sound despite
        // DEFAULT_ALL.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MUTE)
        builder.setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
        builder.setContentIntent(okPendingIntent)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setAutoCancel(true)

        // Branches on orderStatusEntity, while verifyOrder and checkOrderCompleted compare the
        // status string. The ellipsis character in the template is replaced with the order id; for
        // example, a template ending in "…" with id 42 gives a title ending in 42.
        when (orderEntity.orderStatusEntity) {
            OrderStatusEntity.DONE -> {
                builder.setContentTitle(
                    getLocalisedString(R.string.notification_order_completed).replace(
                        "…",
                        orderEntity.id
                    )
                )

            }

            OrderStatusEntity.UNDER_TRACKING -> {
                builder.setContentTitle(
                    getLocalisedString(R.string.notification_order_undertracking).replace(
                        "…",
                        orderEntity.id
                    )
                )
            }
            else -> {
                // Any other status returns before notify, so an earlier notification under the
                // same id stays in place.
                return
            }

        }

        // Показываем уведомление
        notificationManager.notify(RouterUtils.NOTIFICATION_ID_MONITORING_SERVICE, builder.build())
    }

    /**
     * Runs inside map on the io scheduler and, as a side effect, sets orderEntity. Returns false
     * only when the status string equals DONE's name, so any other status, CANCELLED included,
     * counts as active.
     */
    private fun verifyOrder(orderEntity: OrderEntity): Boolean {
        Log.d(TIMER_TAG, "Checking arrive times")
        this.orderEntity = orderEntity
        return orderEntity.status != OrderStatusEntity.DONE.name
    }

    /**
     * With permissions granted, it acquires the timed wake lock and restarts the location,
     * uploader, updater and event workers; arriveTimerWorker is not restarted here. Without
     * permissions it logs, posts the permission notification and stops the service.
     */
    private fun startMonitoring() {
        Log.d(MONITORING_TAG, "Monitoring service startMonitoring()")

        if (arePermissionsGranted()) {
            Log.d(MONITORING_TAG, "Permissions are granted")

            Log.d(
                MONITORING_TAG,
                "Monitoring service after restart ${System.currentTimeMillis() - lastRestart}"
            )

            setupWakeLock()

            // orderEntity is set by the time this runs: the restart branch checks isInitialized,
            // and start() reaches here only after verifyOrder has stored the order.
            Log.d(TIMER_TAG, "Starting monitoring service for point ${orderEntity.activePointEntry}")
            gpsMonitoringWorker?.restart()
            gpsUploaderWorker?.restart()
            orderUpdaterWorker?.restart()

            eventMonitoringWorker?.restart()

        } else {
            Log.d(MONITORING_TAG, "Permissions NOT granted")

            logger.logPermissionDeniedOrRevoked(LoggerInterface.ScreenTypes.SERVICE)
            showPermissionsNotification()

            //нет разрешений...  - можно только ждать
            stopSelf()
        }
    }

    /**
     * Уведомление о том, что доступ к геолокации не выдан
     * показывается в канале с высоким приоритетом
     */
    private fun showPermissionsNotification() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI built from packageName points the settings screen at this app's
        // details.
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        val notificationSettingsPIntent = PendingIntent.getActivity(
            this,
            8,
            intent,
            pIntentFlag()
        )

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        createPermissionChannel()
        // Unlike the GPS prompt, setDefaults is called only once here, so DEFAULT_ALL stays in
        // effect.
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
                .setContentTitle(getLocalisedString(R.string.permission_denied_notification_title))
                .setContentText(getLocalisedString(R.string.permission_denied_notification_message))
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        getLocalisedString(
                            R.string.permission_denied_notification_message
                        )
                    )
                )
                .setTicker(getLocalisedString(R.string.permission_denied_notification_title))
                .setContentIntent(notificationSettingsPIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .addAction(
                    0,
                    getLocalisedString(R.string.turn_on_action),
                    notificationSettingsPIntent
                )
        // Posting again under the same id replaces the earlier warning instead of adding a second
        // one.
        notificationManager.notify(RouterUtils.NOTIFICATION_ID_PERMISSION_SETTINGS, notificationBuilder.build())
    }

    private fun setupWakeLock() {
        // acquire(long) takes milliseconds, so maxDuration serves as a timeout in milliseconds;
        // the lock drops by itself when it runs out, even if onDestroy never releases it.
        wakeLock.acquire(orderEntity.maxDuration)
    }

    /**
     * Завершение заказа и остановка сервиса
     */
    private fun completeOrder(orderEntity: OrderEntity) {
        // Finishes the order through the handler and observes on the main thread. On success the
        // result replaces orderEntity, completion is announced and the service stops; a failure
        // reaches only Crashlytics.
        logger.logOnCompleteOrder(orderEntity)

        ordersHandler.finishOrder(orderEntity).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({ order ->
                updatedOrder(order)

                onOrderCompleted(order)

                stopSelf()
            }, {
                Firebase.crashlytics.recordException(it)
            })
    }

    /**
     * An empty list, as from a null push-button point, only rechecks completion of the current
     * order. Otherwise it stops the arrive timer, sends the arrival to the handler, and stores one
     * track position per point from the GPS worker's last fix.
     */
    private fun onArrived(
        pointEntries: List<RoutePointEntry>,
        appEventType: AppEventType = AppEventType.TRACK
    ) {
        if (pointEntries.isEmpty()) {
            checkOrderCompleted(orderEntity)
            return
        }

        arriveTimerWorker?.stop()

        Log.d(ARRIVE_TAG, "Arrived at $pointEntries")

        // The arrival result comes back asynchronously, so the track positions below may be stored
        // before or after it is applied.
        ordersHandler.arriveEventHandle(pointEntries).subscribeOn(Schedulers.io()).subscribe({ order ->
            updatedOrder(order)
            checkOrderCompleted(order)
        }, {
            Firebase.crashlytics.recordException(it)
        })

        // The in-radius flag is recomputed per point from the last fix: inside when the distance
        // is at most calculateRadious(radiusTarget, minimumRadiusMeters). If that returns 100, a
        // fix 80 m away stores true and one 120 m away stores false; with no last fix nothing is
        // stored.
        gpsMonitoringWorker?.getLastLocation()?.let { lastLocation ->
            pointEntries.forEach { pointEntry ->
                storeTrackPosition(
                    pointEntry, lastLocation,
                    lastLocation.distanceTo(pointEntry.location) <= OrderMapper.calculateRadious(
                        pointEntry.radiusTarget,
                        orderEntity.settingEntityList.minimumRadiusMeters
                    ), appEventType
                )
            }
        }

        //фиксируем кучу событий разом
        //закинем работнику вне расписания
        gpsUploaderWorker?.restart()
    }

    /**
     * Every fix is first published on locationChannel. With an active point, it tracks the
     * unchecked point the fix falls in, or else the active point, stores the fix with its
     * in-radius flag, and drives the arrive timer. Without an active point, and with a status
     * other than DONE, the fix is stored against the last route point as outside.
     */
    private fun onLocationChanged(
        orderEntity: OrderEntity,
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") location: Location
    ) {
        Log.d(
            MONITORING_TAG,
            "onLocationChanged latitude=${location.latitude} longitude=${location.longitude}"
        )
        channels.locationChannel.onNext(location)

        val activePointEntry = orderEntity.activePointEntry

        if (activePointEntry != null) {

            // A point from anyPointIn is kept only while it is unchecked, so a checked point never
            // takes over from the active one.
            val anyPointIn = orderEntity.anyPointIn(location)?.takeIf { !it.isChecked }

            val pointToTrack = anyPointIn ?: activePointEntry

            // A hit from anyPointIn counts as inside without a distance check. Otherwise the
            // distance to the tracked point is compared with calculateRadious: if that returns
            // 150, a fix 149.9 m away is inside and one 150.1 m away is outside.
            val inArea = anyPointIn?.let { true } ?: (pointToTrack.location
                .distanceTo(location) <= OrderMapper.calculateRadious(
                pointToTrack.radiusTarget,
                orderEntity.settingEntityList.minimumRadiusMeters
            ))

            storeTrackPosition(pointToTrack, location, inArea, AppEventType.TRACK)

            if (!inArea) {
                arriveTimerWorker?.outside(pointToTrack)
            } else {
                // Entry is reported for a point not yet entered, or when the worker reports its
                // timer as not ticking; an entered point whose timer is ticking gets no further
                // entered call.
                if (!pointToTrack.hasEntered || arriveTimerWorker?.getTimerNotTicking() == true) {
                    arriveTimerWorker?.entered(pointToTrack, true)
                }
            }
        } else {
            // The status string is compared with DONE's name, as elsewhere in this class.
            if (orderEntity.status != OrderStatusEntity.DONE.name) {
                // мы закончили маршрут


                orderEntity.routeLsitEntry.lastOrNull()?.let { lastRoutePointEntry ->
                    storeTrackPosition(
                        lastRoutePointEntry, location, false, AppEventType.TRACK
                    )
                }
            }
        }
    }

    /**
     * Builds one track row from the fix and the shared orderEntity's device and order ids, then
     * saves it through track. On success, a push-button save for the last route point shows a
     * toast that completion is near. On failure, a push-button save shows a retry toast and
     * republishes EnteredPointEvent for that point. Toasts go through the main looper because the
     * callbacks may run on another thread.
     */
    private fun storeTrackPosition(
        pointEntry: RoutePointEntry,
        location: Location,
        inside: Boolean,
        appEventType: AppEventType
    ) {
        val trackPositionEntity = TrackPositionEntity().apply {
            deviceId = orderEntity.deviceId
            inRadius = inside
            pointId = pointEntry.id
            latitude = location.latitude.toFloat()
            longitude = location.longitude.toFloat()
            orderId = orderEntity.id
            // location.time is the fix's UTC time in milliseconds, so the row records when the fix
            // was taken, not when it was saved.
            time = DateTimeFormatter.convertToServer(location.time)
            // Stores the event type's name, for example TRACK or PUSH_BUTTON.
            type = appEventType.name

        }

        ordersHandler.track(trackPositionEntity).subscribeOn(Schedulers.io()).subscribe({
            val pointIdPushBtn = pointEntry.id
            val lastPoint =
                orderEntity.routeLsitEntry.lastOrNull()

            if (lastPoint != null && pointIdPushBtn == lastPoint.id && appEventType == AppEventType.PUSH_BUTTON) {
                val completeOrderHandler = Handler(Looper.getMainLooper())
                completeOrderHandler.post {
                    Toast.makeText(
                        applicationContext,
                        "Данные о прибытии сохранены. " +
                                "Заказ скоро будет завершен.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            logger.logLocationStored()
        }, {
            Log.e(MONITORING_TAG, "storeTrackPosition error ", it)
            if (appEventType == AppEventType.PUSH_BUTTON) {
                val completeOrderHandler = Handler(Looper.getMainLooper())
                completeOrderHandler.post {
                    Toast.makeText(
                        applicationContext,
                        "Данные о прибытии не сохранены. Попробуйте еще раз",
                        Toast.LENGTH_LONG
                    ).show()
                }
                channels.monitoringServiceChannel.onNext(EnteredPointEvent(pointEntry))
            }

            logger.logError("Ошибка сохранения координат", it)
            Firebase.crashlytics.recordException(it)
        })
    }

    /**
     * Replaces the shared order and publishes it. The point notification is reposted only if one
     * was shown before and the active point's address or entered state now differs from it; a null
     * active point posts nothing.
     */
    private fun updatedOrder(newOrderEntity: OrderEntity) {
        orderEntity = newOrderEntity


        channels.monitoringServiceChannel.onNext(OrderUpdatedEvent(newOrderEntity))

        savedNotifyData?.let {
            val activePointEntry = orderEntity.activePointEntry
            if (activePointEntry != null && it != SavedNotifyData(
                    activePointEntry.address,
                    activePointEntry.hasEntered
                )
            ) {
                notifyCurrentPoint(activePointEntry, activePointEntry.hasEntered)
            }
        }
    }


    /**
     * проверяем заказ на завершение
     * @param orderEntity
     */
    private fun checkOrderCompleted(orderEntity: OrderEntity) {
        // Acts only on a DONE status: the order is closed down, then work tagged
        // AWAKE_SERVICE_WORK is cancelled, completion is announced and the service stops. Any
        // other status does nothing.
        if (orderEntity.status == OrderStatusEntity.DONE.name) {

            finishOrder(orderEntity, {
                //работу выполнили
                WorkManager.getInstance(applicationContext).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)

                onOrderCompleted(orderEntity)

                //всем работникам остановиться
                stopSelf()
            }, {
                logger.logError("Ошибка удаления заказа", it)
            })

        }
    }

    /**
     * Отмена просроченного заказа
     * @param orderEntity
     */
    private fun onOrderExpired(orderEntity: OrderEntity) {
        logger.logOnOrderExpired(orderEntity)
        orderEntity.status = OrderStatusEntity.CANCELLED.name

        completeOrder(orderEntity)

        removeNotification()
    }

    private fun removeNotification() {
        notificationManager.cancel(RouterUtils.NOTIFICATION_ID_MONITORING_SERVICE)
    }



    /**
     * Marks the order UNDER_TRACKING, announces the executor change and saves the order; the
     * service stops whether the save succeeds or fails, and a failure is also sent to Crashlytics.
     */
    private fun onExecutorChanged(orderEntity: OrderEntity) {
        orderEntity.status = OrderStatusEntity.UNDER_TRACKING.name
        channels.monitoringServiceChannel.onNext(ExecutorChangedEvent(orderEntity))

        ordersHandler.saveOrderData(orderEntity).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({
                stopSelf()
            }, {
                stopSelf()
                Firebase.crashlytics.recordException(it)

            })
    }

    /**
     * Below Android Q, both coarse and fine location must be granted; from Q on, only
     * ACCESS_BACKGROUND_LOCATION is checked. all() over the mapped results is true only when every
     * listed permission is granted.
     */
    private fun arePermissionsGranted(): Boolean {
        return when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            false -> GEO_PERMISSIONS
            else -> backgroundPermission
        }.map {
            ContextCompat.checkSelfPermission(this, it)
        }.all {
            it == PackageManager.PERMISSION_GRANTED
        }
    }


    /**
     * Wakes the screen for ten seconds and posts the point notification on the muted channel. The
     * text combines the point type's localised name, the address and, when inside, the
     * near-destination suffix, which is otherwise empty. When inside, one action broadcasts the
     * point to ArrivedReceiver and another opens OrderActivity with the current order.
     */
    fun notifyCurrentPoint(pointEntry: RoutePointEntry, inside: Boolean) {
        createMuteChannel()
        powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            COMPLETE_LOCK
        ).acquire(10 * 1000L /*10 seconds*/)

        // One request code with FLAG_UPDATE_CURRENT keeps one arrival broadcast; each call replaces
        // its point extra.
        val arrivedIntent = Intent(this, ArrivedReceiver::class.java)
        arrivedIntent.putExtra(RouterUtils.POINT_EXTRA, pointEntry)
        val arrivedPendingIntent = PendingIntent.getBroadcast(
            this,
            RouterUtils.ARRIVED_PI_REQUEST_CODE,
            arrivedIntent, pIntentFlag()
        )


        val okIntent = Intent(this, OrderActivity::class.java)
        okIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Carries the shared orderEntity as it stands at this call, not an order taken from the
        // point.
        okIntent.putExtra(RouterUtils.ORDER_EXTRA, orderEntity)

        val okPendingIntent = PendingIntent.getActivity(
            this, RouterUtils.TO_ORDER_PI_REQUEST_CODE, okIntent, pIntentFlag()
        )

        val pointLocalisedType =
            PointTypeEntity.getPointTypeLocalizedString(pointEntry.type)

        val arrivedMessageSuffix =
            if (inside) getLocalisedString(R.string.notification_you_are_near_desctination_point)
            else ""

        val content = Application.getCurrentLocaleResources().getString(
            R.string.route_point_notification_text,
            pointLocalisedType,
            pointEntry.address,
            arrivedMessageSuffix
        )

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MUTE)
        builder.setSmallIcon(R.drawable.ic_ixvenix_toolbar_logo)
        builder.setContentTitle(content)
        // The ticker shows the order-number template with its ellipsis replaced by the order id.
        builder.setTicker(
            getLocalisedString(R.string.order_number).replace(
                "…",
                orderEntity.id
            )
        )// the message displayed by ticker
        builder.setContentIntent(okPendingIntent)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setAutoCancel(true)
        builder.setSound(null)
        // Outside the radius the notification has no actions; only a tap opens the order.
        if (inside) {
            builder.addAction(
                0,
                getLocalisedString(R.string.action_arrived).uppercase(Locale.ROOT),
                arrivedPendingIntent
            )
            builder.addAction(
                0,
                getLocalisedString(R.string.action_route_to_order).uppercase(Locale.ROOT),
                okPendingIntent
            )
        }

        // Replaces any earlier point or completion notification under the same id.
        notificationManager.notify(RouterUtils.NOTIFICATION_ID_MONITORING_SERVICE, builder.build())


        // Saved after posting, so updatedOrder compares later orders against exactly what is on
        // screen.
        savedNotifyData = SavedNotifyData(pointEntry.address, inside)
    }

    /**
     * Unregisters the battery receiver, releases the wake lock if held, and stops the location and
     * upload workers. If an order is loaded and not DONE, it starts the uploader service before
     * stopping the remaining workers, then cancels the foreground notification. The isInitialized
     * check covers a service destroyed before any order was loaded.
     */
    override fun onDestroy() {
        logger.logServiceDestroyed()
        unregisterReceiver(batteryReceiver)
        if (wakeLock.isHeld) wakeLock.release()
        gpsMonitoringWorker?.stop()
        gpsUploaderWorker?.stop()

        //заказ не завершён - запускаем сервис выгрузки
        if (::orderEntity.isInitialized
            && orderEntity.status != OrderStatusEntity.DONE.name
        ) {

            RouterUtils.startUploaderService(this)
        }

        orderUpdaterWorker?.stop()
        eventMonitoringWorker?.stop()
        arriveTimerWorker?.stop()
        // Removes the foreground notification posted in showOngoingNotification.
        notificationManager.cancel(RouterUtils.ID_OF_MONITORING_SERVICE)
        super.onDestroy()

        Log.w(MONITORING_TAG, "Monitoring stopped")
    }

    /**
     * Resolves strings from Application's current-locale resources instead of this service's own,
     * so text follows whatever locale Application selects.
     */
    private fun getLocalisedString(@StringRes stringRes: Int): String {
        return Application.getCurrentLocaleResources().getString(stringRes)
    }
}
