package ru.ixvenix.tracking

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import ru.ixvenix.tracking.monitoring.GpsUploaderService
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.events.EnteredPointEvent
import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent
import ru.ixvenix.tracking.monitoring.logs.YMLogger
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/** J6 (monitoring), J7 (track upload), J11 (arrived from the notification), J12 (boot and wake-up work). */
@RunWith(RobolectricTestRunner::class)
class MonitoringServiceTest {
    private lateinit var server: StubServer
    /**
     * The subscriber may be called on background threads while the test reads the list.
     */
    private val events = CopyOnWriteArrayList<MonitoringServiceEvent>()
    /**
     * Every started service is destroyed in tearDown, so none keeps running into the next test.
     */
    private val services = mutableListOf<ServiceController<*>>()
    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))
    /**
     * A getter, so each call injects against the current test's application.
     */
    private val orders get() = AppHost.appPresenter().ordersHandler

    @Before
    fun setUp() {
        AppHost.boot("test-device")
        server = StubServer.start()
        AppHost.pointAt(server)
        AppHost.grantLocation(background = true)
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        server.stop()
    }

    /** Accepts the order and opens its screen, which starts monitoring; the host runs that start. */
    private fun monitor(orderNum: String) {
        val accepted = AppHost.acceptOrder(orderNum)
        // Subscribed before the screen opens, so no event from the service is missed.
        AppHost.appPresenter().channels.monitoringServiceChannel.subscribe { events += it }
        AppHost.launch(OrderActivity::class.java, Intent(AppHost.app, OrderActivity::class.java).putExtra(RouterUtils.ORDER_EXTRA, accepted))
        services += AppHost.runStarted(MonitoringService::class.java)!!
        assertTrue("no current point notification", AppHost.waitUntil { title(6) != null }) // the order is loaded and tracked
    }

    private fun point(id: Int) = orders.getActiveOrder().await().routeLsitEntry.first { it.id == id }
    private fun unsent() = orders.fetchUnsentTrackings().await()
    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    @Test
    fun tracksTheOrderAndArrivesFromThePointNotification() {
        monitor("TO123456789")
        // Notification 4 is the monitoring service's own, ongoing one.
        val ongoing = notifications.getNotification(4)
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(AppHost.app.getString(R.string.notification_monitoring_title), title(4))

        // inside the first point's radius
        assertTrue(AppHost.feedLocation(55.8830, 37.5460) { events.any { it is EnteredPointEvent } })
        assertTrue(point(1011).hasEntered)
        // The fix inside the radius is stored as a track marked in radius before it is sent.
        assertTrue(AppHost.waitUntil { unsent().any { it.pointId == 1011 && it.inRadius } })
        assertTrue(AppHost.waitUntil { notifications.getNotification(6).actions != null })
        // Action titles are shown in upper case, so the string is compared upper-cased.
        val arrived = notifications.getNotification(6).actions.single { it.title == AppHost.app.getString(R.string.action_arrived).uppercase() }

        // J11: the driver taps "arrived"; the broadcast goes to ArrivedReceiver
        arrived.actionIntent.send()
        assertTrue(AppHost.waitUntil { point(1011).isChecked })
        // J7: the arrival sends the stored track at once, and what was sent is deleted
        assertTrue(AppHost.waitUntil {
            // Tracks sent to the server are JSON objects; this one is a TRACK taken inside the
            // radius.
            server.tracksOf("TO123456789").any { it["type"].asString == "TRACK" && it["in_radius"].asBoolean } &&
                unsent().none { it.type == "TRACK" }
        })
    }

    @Test
    fun leavingThePointAfterTheArriveTimerChecksIt() {
        // its points' times are over, so the arrive timer runs for the shortest time, 15 s
        monitor("TO678901234")
        assertTrue(AppHost.feedLocation(55.6770, 37.7620) { events.any { it is EnteredPointEvent } })

        // 17 s is past the 15 s timer, yet the point stays unchecked while the driver is inside.
        AppHost.settle(17_000)
        assertFalse("checked while still inside", point(6061).isChecked)
        AppHost.feedLocation(55.7000, 37.7620) // 2.5 km away; monitoring takes a fix a minute at most
        // 75 s leaves room for the one-minute gap between the fixes that monitoring takes.
        assertTrue(AppHost.waitUntil(75_000) { point(6061).isChecked })
    }

    @Test
    fun gpsTurnedOffIsWarnedAbout() {
        val accepted = AppHost.acceptOrder("TO123456789")
        AppHost.launch(OrderActivity::class.java, Intent(AppHost.app, OrderActivity::class.java).putExtra(RouterUtils.ORDER_EXTRA, accepted))
        // GPS is switched off before the service starts, so its first check finds it off.
        shadowOf(AppHost.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        server.setStatus("TO123456789", "PROCESSING") // the next refresh finds a change
        services += AppHost.runStarted(MonitoringService::class.java)!!

        assertTrue(AppHost.waitUntil { title(16) == AppHost.app.getString(R.string.turn_on_gps_notification_title) })
        // it opens the system settings through an implicit intent, which no other app may fill in
        assertTrue(shadowOf(notifications.getNotification(16).contentIntent).isImmutable)
    }

    /** Monitoring with no network on the way, so a track stays stored; then the system stops it before the order is done. */
    private fun storeTrackOffline() {
        monitor("TO123456789")
        val connectivity = AppHost.app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // No active network means the track cannot be sent and stays stored.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertTrue(AppHost.feedLocation(55.8500, 37.5600) { unsent().isNotEmpty() })
        // The monitoring service is the only one in the list. Removing it keeps tearDown from
        // destroying it a second time.
        services.removeAt(0).destroy()
        // The network is back for the uploader that runs next.
        shadowOf(connectivity).setActiveNetworkInfo(network)
    }

    @Test
    fun uploaderServiceSendsTheStoredTrackAndStopsWhenNothingIsLeft() {
        storeTrackOffline()
        val uploader = AppHost.runStarted(GpsUploaderService::class.java)!!.also { services += it }
        assertTrue(AppHost.waitUntil { unsent().isEmpty() && server.tracksOf("TO123456789").isNotEmpty() })
        // A second start lets the service see that nothing is left and stop itself.
        uploader.startCommand(0, 2)
        assertTrue(AppHost.waitUntil { shadowOf(uploader.get()).isStoppedBySelf })
    }

    @Test
    fun uploaderServiceKeepsTheTrackThatTheServerRefuses() {
        storeTrackOffline()
        server.remove("TO123456789") // the server answers 404 for it now

        val uploader = AppHost.runStarted(GpsUploaderService::class.java)!!.also { services += it }
        // retries below 10 shows that at least one failed try was counted.
        assertTrue("no failed try", AppHost.waitUntil { uploader.get().retries < 10 })
        assertTrue(unsent().isNotEmpty())
    }

    @Test
    fun bootPlansTheWakeUpWorkWhichRestartsMonitoring() {
        AppHost.acceptOrder("TO123456789")
        // The boot broadcast is what plans the wake-up work.
        AppHost.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        AppHost.settle()

        val work = { WorkManager.getInstance(AppHost.app).getWorkInfosByTag(RouterUtils.AWAKE_SERVICE_WORK).get() }
        // Exactly one piece of work: the boot does not plan it twice.
        assertEquals(1, work().size)
        // WorkManager runs the first period at once, and the periodic work waits for the next one
        assertTrue(AppHost.waitUntil { shadowOf(AppHost.app).peekNextStartedService() != null })
        assertEquals(MonitoringService.ACTION_RESTART, shadowOf(AppHost.app).peekNextStartedService().action)
        // The logger writes its events to the AppMetrica log tag, which is where the wake-up
        // work's run is seen.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").any { it.msg.contains(YMLogger.Events.AWAKE_SERVICE_TASK_DOING.localisedName) })
        // After a run, the periodic work goes back to ENQUEUED for its next period.
        assertTrue(AppHost.waitUntil { work().single().state == WorkInfo.State.ENQUEUED })

        // the restarted monitoring loads the active order and shows its current point
        services += AppHost.runStarted(MonitoringService::class.java)!!
        // The current point's notification title carries the point's address.
        assertTrue(AppHost.waitUntil { title(6)?.contains("Moscow, Dmitrovskoe sh., 100") == true })
    }
}
