/*
 * The test builds a finished order the way monitoring would: it accepts the order, stamps the
 * first point as entered, checks the whole route and finishes the order. It then starts from
 * splash, which opens the order screen with its completed dialog. The dialog's secondary button
 * opens the history, whose list should show a summary row and one row per point, in route order.
 */
package ru.ixvenix.tracking

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ixvenix.tracking.screens.history.HistoryActivity
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.stubserver.StubServer
import ru.ixvenix.tracking.utils.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** J10: the history of a finished order, opened from the order screen's completed dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class HistoryTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own server, stopped in
     * tearDown.
     */
    private val server = StubServer.start()

    @Before
    fun setUp() {
        AppHost.boot("history-device")
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun finishedOrderListsItsPointsWithCheckTimes() {
        val taken = AppHost.acceptOrder("TO123456789")
        val orders = AppHost.appPresenter().ordersHandler
        // as the monitoring service does: the first point is entered, then arrival checks all points
        // (the other three bypassed) and the order is finished
        val route = taken.routeLsitEntry
        route[0].entered = DateTimeFormatter.convertToString(System.currentTimeMillis())
        // The entered point is saved first, so arriveEventHandle below sees it as entered, and
        // only this point gets a check time.
        orders.saveRoutePoint(route[0]).await()
        orders.finishOrder(orders.arriveEventHandle(route).await()).await()

        // Splash finds the finished order stored and goes to OrderActivity, which shows the
        // completed StateDialog.
        val orderScreen = AppHost.follow(AppHost.launch(SplashActivity::class.java).get())!!.get() as OrderActivity
        val completed = AppHost.stateDialog(orderScreen)!!
        assertEquals(orderScreen.getString(R.string.header_order_n_completed, "TO123456789"), completed.binding.tvHeader.text)
        completed.binding.btnSecondary.performClick()
        val history = AppHost.follow(orderScreen)!!.get() as HistoryActivity

        assertEquals("Order TO123456789", history.findViewById<TextView>(R.id.tvHeaderHistory).text)
        val rows = history.findViewById<RecyclerView>(R.id.list)
        // Rows are bound after the history loads, hence the wait. Five rows are the summary plus
        // four points. childCount counts laid-out rows only, so the h900dp height from @Config
        // leaves room for all of them.
        assertTrue(AppHost.waitUntil { rows.childCount == 5 })
        assertEquals("2 loadings, 2 unloadings", rows.getChildAt(0).findViewById<TextView>(R.id.tvShortHeader).text)
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The stored check time is a UTC string. The history shows it in the device's zone as
        // "dd.MM, HH:mm " with the trailing space, so the expected text is built the same way.
        val checkTime = SimpleDateFormat("dd.MM, HH:mm ", Locale.getDefault()).format(utc.parse(route[0].checked!!)!!)
        // Only the entered point shows a time; the three bypassed points show "-".
        assertEquals(listOf(checkTime, "-", "-", "-"), (1..4).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTime).text.toString() })
        assertEquals(route.map { it.address }, (1..4).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvAddress).text.toString() })
    }
}
