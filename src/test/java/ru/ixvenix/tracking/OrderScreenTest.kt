/*
 * Runs the order screen in Robolectric against a stub server, together with the monitoring service
 * the screen asks to start. Each test accepts the order through openOrder, which subscribes to the
 * monitoring channel before launching the activity, so every event lands in events. Tests then
 * change the order on the server before runMonitoring, so the service's first load already sees
 * the change. Checks wait on the recorded events, on the service stopping itself and on the state
 * dialog's texts. tearDown destroys the service only if a test ran it, then stops the server.
 */
package ru.ixvenix.tracking

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.events.ExecutorChangedEvent
import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent
import ru.ixvenix.tracking.monitoring.events.OrderCompletedEvent
import ru.ixvenix.tracking.monitoring.events.OrderDisappearedEvent
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.history.HistoryActivity
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/** J5 (the order screen) and J8 (order refresh) with the monitoring service the screen starts. */
@RunWith(RobolectricTestRunner::class)
class OrderScreenTest {
    /**
     * Order id used for accepting, for the server-side changes and in the expected dialog headers;
     * the stub server must know it.
     */
    private val order = "TO123456789"
    private lateinit var server: StubServer
    /**
     * Copy-on-write, so the wait conditions iterate a snapshot and an append during that iteration
     * cannot throw.
     */
    private val events = CopyOnWriteArrayList<MonitoringServiceEvent>()
    /**
     * Null until runMonitoring runs, which not every test does; tearDown destroys it only when it
     * is set.
     */
    private var service: ServiceController<MonitoringService>? = null
    /**
     * Set by openOrder; the executor-changed test drives this same controller through pause, stop
     * and restart.
     */
    private lateinit var controller: ActivityController<OrderActivity>

    @Before
    fun setUp() {
        AppHost.boot("test-device")
        server = StubServer.start()
        AppHost.pointAt(server)
        // Unlike the other test classes, this one passes background = true.
        AppHost.grantLocation(background = true)
    }

    @After
    fun tearDown() {
        service?.destroy()
        server.stop()
    }

    /** Accepts the order and opens its screen, as the take-order screen does after accepting. */
    private fun openOrder(): OrderActivity {
        val accepted = AppHost.acceptOrder(order)
        // Subscribed before the launch, so events from the service the screen starts are not
        // missed.
        AppHost.appPresenter().channels.monitoringServiceChannel.subscribe { events += it }
        val intent = Intent(AppHost.app, OrderActivity::class.java).putExtra(RouterUtils.ORDER_EXTRA, accepted)
        controller = AppHost.launch(OrderActivity::class.java, intent)
        return controller.get()
    }

    /** The host runs the monitoring start that the screen asked for. */
    private fun runMonitoring(): MonitoringService = AppHost.runStarted(MonitoringService::class.java)!!.also { service = it }.get()

    /**
     * Reads the address of the list's first child; it is null while the list has no child or the
     * row has no tvAddress, so wait conditions stay false until the row is there.
     */
    private fun shownAddress(screen: OrderActivity) =
        screen.binding.list.getChildAt(0)?.findViewById<TextView>(R.id.tvAddress)?.text?.toString()

    /**
     * Header and description of the state dialog, or null until the dialog exists and has a view;
     * the tests compare against this pair.
     */
    private fun dialogTexts(screen: OrderActivity) =
        AppHost.stateDialog(screen)?.takeIf { it.view != null }?.let { it.binding.tvHeader.text.toString() to it.binding.tvDescription.text.toString() }

    @Test
    fun showsTheCurrentPointAndStartsMonitoring() {
        val screen = openOrder()

        assertEquals("Moscow, Dmitrovskoe sh., 100", shownAddress(screen))
        // nextStartedService takes the intent off the shadow's queue, so only the first service
        // start is checked here.
        assertEquals(MonitoringService::class.java.name, shadowOf(AppHost.app).nextStartedService?.component?.className)
    }

    @Test
    fun arriveButtonMarksTheCurrentPointArrived() {
        val screen = openOrder()
        runMonitoring()
        val notifications = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))
        assertTrue(AppHost.waitUntil { notifications.getNotification(6) != null }) // monitoring has loaded the order

        // at the first point
        assertTrue("arrive button not shown", AppHost.feedLocation(55.8830, 37.5460) { screen.binding.layoutBottom.visibility == View.VISIBLE })
        // Clicked only once the bottom panel is visible, which feedLocation's condition waited
        // for.
        screen.binding.btnArrived.performClick()

        assertTrue(AppHost.waitUntil { shownAddress(screen) == "Moscow, Bolshaya Novodmitrovskaya ul., 36" })
        val stored = AppHost.appPresenter().ordersHandler.getActiveOrder().await()
        // The stored active order must mark route point 1011 as checked after the click.
        assertTrue(stored.routeLsitEntry.first { it.id == 1011 }.isChecked)
    }

    @Test
    fun orderDoneOnTheServerShowsTheCompletedDialogLeadingToHistoryAndSearch() {
        val screen = openOrder()
        // Set before runMonitoring, so the service's first load already sees DONE.
        server.setStatus(order, "DONE")
        val monitoring = runMonitoring()

        assertTrue(AppHost.waitUntil { events.any { it is OrderCompletedEvent } && shadowOf(monitoring).isStoppedBySelf })
        assertTrue(AppHost.waitUntil { dialogTexts(screen)?.first == screen.getString(R.string.header_order_n_completed, order) })
        // A completed order is no longer the active one, so reading it fails.
        assertTrue(runCatching { AppHost.appPresenter().ordersHandler.getActiveOrder().await() }.isFailure)

        val dialog = AppHost.stateDialog(screen)!!
        dialog.binding.btnSecondary.performClick()
        // Each nextStartedActivity call takes one intent off the queue, so the next check sees
        // only the start made by the OK button.
        assertEquals(HistoryActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        dialog.binding.btnOk.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    @Test
    fun changeOnTheServerReachesTheScreen() {
        val screen = openOrder()
        server.setStatus(order, "PROCESSING")
        runMonitoring()

        assertTrue(AppHost.waitUntil { events.any { it is OrderUpdatedEvent && it.orderEntity.status == "PROCESSING" } })
        assertTrue(AppHost.waitUntil { screen.presenter.orderEntity.status == "PROCESSING" })
    }

    @Test
    fun anotherDeviceOnTheOrderEndsItAsExecutorChanged() {
        val screen = openOrder()
        // A device id other than the booted one makes monitoring report ExecutorChangedEvent.
        server.setDevice(order, "another-device-0001")
        val monitoring = runMonitoring()

        assertTrue(AppHost.waitUntil { events.any { it is ExecutorChangedEvent } && shadowOf(monitoring).isStoppedBySelf })
        assertTrue(AppHost.waitUntil { dialogTexts(screen)?.first == screen.getString(R.string.error_order_unavailable, order) })

        // the driver leaves the screen and comes back: the restarted monitoring reports the order
        // again, in one dialog whose button still leads to search
        val reported = events.size
        controller.pause().stop()
        controller.restart().start().resume()
        runMonitoring()
        // The count was taken before the restart, so only an event from the restarted service
        // satisfies this.
        assertTrue(AppHost.waitUntil { events.size > reported })
        AppHost.settle()
        // Exactly one visible dialog: the second report must not stack another one on top.
        assertEquals(1, AppHost.dialogs(screen).count { it.isVisible })
        AppHost.stateDialog(screen)!!.binding.btnOk.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    @Test
    fun orderUnknownToTheServerDisappearsWithItsDialog() {
        val screen = openOrder()
        server.remove(order)
        val monitoring = runMonitoring()

        assertTrue(AppHost.waitUntil { events.any { it is OrderDisappearedEvent } && shadowOf(monitoring).isStoppedBySelf })
        // Unlike the other cases, the description is compared as well as the header.
        val expected = screen.getString(R.string.error_order_unavailable, order) to screen.getString(R.string.error_order_unavailable_description)
        assertTrue(AppHost.waitUntil { dialogTexts(screen) == expected })
    }
}
