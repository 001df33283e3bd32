package ru.ixvenix.tracking

import android.app.Activity
import android.app.NotificationManager
import android.location.Location
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.events.ArrivedEvent
import ru.ixvenix.tracking.monitoring.events.EnteredPointEvent
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.monitoring.workers.ArriveTimerWorker
import ru.ixvenix.tracking.screens.map.MapActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.stubserver.StubServer
import ru.ixvenix.tracking.utils.DateTimeFormatter
import java.util.Calendar

/** J9: the map of the active order, opened from the order screen. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val server = StubServer.start()

    @Before
    fun setUp() {
        AppHost.boot("map-device")
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Kept so recreate() acts on the map screen that openMap started.
     */
    private lateinit var screen: ActivityController<out Activity>

    /** Lets splash open the active order's screen and presses the map button there. */
    private fun openMap(): MapActivity {
        val orderScreen = AppHost.follow(AppHost.launch(SplashActivity::class.java).get())!!.get()
        orderScreen.findViewById<View>(R.id.btnAdvance).performClick()
        screen = AppHost.follow(orderScreen)!!
        val map = screen.get() as MapActivity
        // googleMap may not be set up yet, hence runCatching. Four markers means one per route
        // point.
        assertTrue("no route on the map", AppHost.waitUntil { runCatching { map.googleMap.markers.size }.getOrNull() == 4 })
        return map
    }

    private fun at(point: RoutePointEntry) = LatLng(point.latitude.toDouble(), point.longitude.toDouble())

    @Test
    fun routeLocationAndWhereNext() {
        val route = AppHost.acceptOrder("TO123456789").routeLsitEntry
        val map = openMap()
        val gm = map.googleMap
        // a pin per point; radius circles (loading points also get a parking one); camera on the active point
        assertEquals(route.map { it.name }, gm.markers.map { it.title })
        // Six circles for four points, in route order. The first point owns two of them, which go
        // once it is checked (see the last test).
        assertEquals(listOf(100.0, 300.0, 100.0, 250.0, 200.0, 300.0), gm.circles.map { it.radius })
        assertEquals(at(route[0]), gm.cameraTarget)
        assertEquals(MapActivity.CLOSE_ZOOM, gm.cameraZoom)

        // a fix from the monitoring service: a pin with its accuracy circle there, the camera on it
        val locations = map.presenter.channels.locationChannel
        locations.onNext(fix(55.80, 37.60, 25f))
        // Waited for, because fixes from the channel are drawn asynchronously.
        assertTrue(AppHost.waitUntil { gm.markers.any { it.position == LatLng(55.80, 37.60) && it.alpha == 1f } })
        assertTrue(gm.circles.any { it.center == LatLng(55.80, 37.60) && it.radius == 25.0 })
        assertEquals(LatLng(55.80, 37.60), gm.cameraTarget)

        map.findViewById<View>(R.id.btnWhereNext).performClick()
        // Where-next moves the camera back to the active point while following stays on.
        assertEquals(at(route[0]), gm.cameraTarget)

        // follow off: the camera is centred on the location once, later fixes no longer move it
        map.findViewById<View>(R.id.btnFollow).performClick()
        assertEquals(LatLng(55.80, 37.60), gm.cameraTarget)
        locations.onNext(fix(55.81, 37.61, 10f))
        assertTrue(AppHost.waitUntil { gm.markers.any { it.position == LatLng(55.81, 37.61) } })
        assertEquals(LatLng(55.80, 37.60), gm.cameraTarget)
    }

    @Test
    fun turnedScreenDrawsTheRouteOnItsNewMap() {
        AppHost.acceptOrder("TO123456789")
        openMap()
        screen.recreate()
        val turned = screen.get() as MapActivity
        assertTrue(AppHost.waitUntil { runCatching { turned.googleMap.markers.size }.getOrNull() == 4 })
    }

    @Test
    fun tapOnTheMapSetsTheManualLocationThatMonitoringTakes() {
        // The monitoring service needs background location as well.
        AppHost.grantLocation(background = true)
        val active = AppHost.acceptOrder("TO123456789").routeLsitEntry[0]
        val map = openMap()
        // Opening the screens asked for monitoring; the host runs that start here.
        val monitoring = AppHost.runStarted(MonitoringService::class.java)!!
        val notifications = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))
        // Notification 6 is the current point's; it appears once the order is loaded and tracked.
        assertTrue("order not tracked", AppHost.waitUntil { notifications.getNotification(6) != null })
        val gm = map.googleMap
        val clear = map.findViewById<View>(R.id.btnClearSub)
        // Hidden while no manual location is set.
        assertTrue(clear.visibility != View.VISIBLE)

        // the tap puts the location pin (untitled, with its accuracy circle) on the active point
        gm.tapMap(at(active))
        assertTrue(AppHost.waitUntil { clear.visibility == View.VISIBLE })
        assertTrue(gm.markers.any { it.position == at(active) && it.title == null && it.alpha == 1f })
        // A manual location is drawn with a 5 m accuracy circle.
        assertTrue(gm.circles.any { it.center == at(active) && it.radius == 5.0 })
        // monitoring takes it as the driver's position: the point is entered
        assertTrue(AppHost.waitUntil { AppHost.activeOrder()!!.routeLsitEntry.first { it.id == active.id }.hasEntered })

        clear.performClick()
        assertTrue(AppHost.waitUntil { clear.visibility != View.VISIBLE })
        // This test has no tearDown list, so it stops the service itself.
        monitoring.destroy()
    }

    /**
     * No time is set on these fixes; the map does not use it.
     */
    private fun fix(lat: Double, lng: Double, accuracy: Float) =
        Location("gps").apply { latitude = lat; longitude = lng; this.accuracy = accuracy }

    @Test
    fun arriveButtonWithCountdownSendsArrival() {
        val taken = AppHost.acceptOrder("TO123456789")
        val orders = AppHost.appPresenter().ordersHandler
        val map = openMap()
        val gm = map.googleMap
        val channels = map.presenter.channels
        val bottom = map.findViewById<View>(R.id.layoutBottom)
        assertEquals(View.GONE, bottom.visibility)

        // the monitoring service enters the first point: stores it, reports the order and starts the arrive timer
        val first = taken.routeLsitEntry[0].apply { entered = DateTimeFormatter.convertToString(System.currentTimeMillis()) }
        // Same order as the service: first the updated order, then the entered point.
        channels.monitoringServiceChannel.onNext(OrderUpdatedEvent(orders.saveRoutePoint(first).await()))
        channels.monitoringServiceChannel.onNext(EnteredPointEvent(first))
        val fireUp = Calendar.getInstance().apply { add(Calendar.SECOND, 90) }
        // a countdown that runs out in a second, replaced at once by the 90 s one
        channels.timerChannel.onNext(ArriveTimerWorker.ArriveTimerData(Calendar.getInstance().apply { add(Calendar.SECOND, 1) }, 1))
        channels.timerChannel.onNext(ArriveTimerWorker.ArriveTimerData(fireUp, 90))
        val countdown = map.findViewById<TextView>(R.id.progressText)
        assertTrue(AppHost.waitUntil { countdown.text.isNotEmpty() })
        // After about 2 s the 90 s countdown shows about 01:28. The pattern allows 01:20 to 01:30
        // for slow runs.
        AppHost.settle(2_000)
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("01:(2\\d|30)")))
        // The bar's maximum is the timer's length in seconds.
        assertEquals(90, map.findViewById<ProgressBar>(R.id.progress).max)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.layoutProgress).visibility)

        map.findViewById<View>(R.id.btnArrived).performClick()
        // value holds the last event sent, which is the arrival for the entered point.
        assertEquals(first.id, (channels.monitoringServiceChannel.value as ArrivedEvent).pointEntry!!.id)
        AppHost.settle()
        assertEquals(View.GONE, bottom.visibility)

        // the service then reports the point checked: its circles go, the camera moves to the next point
        channels.monitoringServiceChannel.onNext(OrderUpdatedEvent(orders.arriveEventHandle(listOf(first)).await()))
        assertTrue(AppHost.waitUntil { gm.cameraTarget == at(taken.routeLsitEntry[1]) })
        assertEquals(4, gm.markers.size)
        // Only the first point's two circles are gone.
        assertEquals(listOf(100.0, 250.0, 200.0, 300.0), gm.circles.map { it.radius })
    }
}
