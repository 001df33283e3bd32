/*
 * Opens the take-order screen from a search and checks its preview list and agreement text,
 * accepting the order, going back, and accept failures. openTakeOrder keeps the search screen in
 * search, which the back test needs to hand the take screen's result back. A successful accept is
 * read from the server's binding, the stored active order and the preferences, then the delayed
 * move to the order screen. Failures are read from the state dialog through acceptError.
 */
package ru.ixvenix.tracking

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixvenix.tracking.data.prefs.AppPreferences
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.take.TakeOrderActivity
import ru.ixvenix.tracking.stubserver.StubServer
import ru.ixvenix.tracking.ui.adapters.order.ListItem

/** J4: the take-order screen as the search screen opens it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TakeOrderTest {
    private lateinit var server: StubServer
    /**
     * Set by each openTakeOrder; lateinit, so reading it before that throws.
     */
    private lateinit var search: SearchActivity

    @Before
    fun setUp() {
        AppHost.boot(DEVICE)
        server = StubServer.start()
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    private fun openTakeOrder(code: String): TakeOrderActivity {
        search = AppHost.openSearch()
        AppHost.search(search, code)
        return AppHost.follow(search)!!.get() as TakeOrderActivity
    }

    @Test
    fun previewListsTheHeaderAndOneRowPerPoint() {
        val take = openTakeOrder("123456789")

        val list = take.binding.list
        val adapter = list.adapter!!
        // For this order: one loading header followed by four route point rows.
        assertEquals(listOf(ListItem.TYPE_LOADING_HEADER) + List(4) { ListItem.TYPE_ROUTE_POINT },
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // the screen scrolls to the last point, then back up to the header
        assertEquals("Moscow, Taganskaya ul., 1", textAt(list, 4, R.id.tvAddress))
        // textAt needs a laid-out view holder, so the list scrolls back before the header is read.
        list.scrollToPosition(0)
        AppHost.settle()
        assertEquals("2 loadings, 2 unloadings", textAt(list, 0, R.id.tvShortHeader))
        // the agreement names the driver (last, first, middle name) and the order, with two links
        val eula = take.binding.tvEula.text as Spanned
        // The whole text is passed as the failure message.
        assertTrue(eula.toString(), eula.startsWith("I, Ivanov Ivan Ivanovich, the driver of trip TO123456789,"))
        assertEquals(2, eula.getSpans(0, eula.length, ClickableSpan::class.java).size)
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, and the !! then throws.
     */
    private fun textAt(list: RecyclerView, position: Int, id: Int): String =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun acceptBindsStoresAndOpensTheOrderScreen() {
        val take = openTakeOrder("123456789")
        // with the agreement unchecked, accept sends nothing (a request would show the progress)
        take.binding.ivCheck.performClick()
        // After the first click unchecks the agreement, the button has no click listener.
        assertFalse("the grey button still accepts", take.binding.btnTakeOrder.hasOnClickListeners())
        take.binding.btnTakeOrder.performClick()
        // Still gone: the tap above sent no request.
        assertEquals(View.GONE, take.binding.progress.visibility)
        take.binding.ivCheck.performClick()
        take.binding.btnTakeOrder.performClick()

        assertTrue(AppHost.waitUntil { AppHost.stateDialog(take)?.isAdded == true })
        val dialog = AppHost.stateDialog(take)!!.settings
        assertFalse(dialog.isError)
        assertEquals("Order TO123456789 is taken", dialog.header)
        // The server now binds the order to this device.
        assertEquals(DEVICE, server.deviceOf("TO123456789"))
        assertEquals("TO123456789", AppHost.activeOrder()?.id)
        assertEquals("TO123456789", AppPreferences(AppHost.app).order)
        assertNull("the order screen opens only after 3 s", AppHost.startedBy(take))

        // The 5_000 ms wait covers the delay before the order screen starts.
        val order = AppHost.follow(take, 5_000)!!.get()
        assertTrue(order is OrderActivity)
    }

    @Test
    fun backRefusesAtTheServerAndClearsTheSearchField() {
        // Bound to this device first, so the back refusal has a binding to release.
        server.setDevice("TO123456789", DEVICE)
        val take = openTakeOrder("123456789")
        assertEquals("12 345 6789", search.binding.edtCode.text.toString())
        take.findViewById<View>(R.id.btnBack)!!.performClick()

        assertTrue(take.isFinishing)
        assertTrue(AppHost.waitUntil { server.deviceOf("TO123456789") == null })
        // Hands the take screen's result code and intent to the search screen, which then clears
        // the field.
        shadowOf(search).receiveResult(take.intent, shadowOf(take).resultCode, shadowOf(take).resultIntent)
        AppHost.settle()
        assertEquals("", search.binding.edtCode.text.toString())
    }

    /** Taps accept and returns the state dialog's description once it shows an error. */
    private fun acceptError(take: TakeOrderActivity): String {
        take.binding.btnTakeOrder.performClick()
        assertTrue(AppHost.waitUntil { AppHost.stateDialog(take)?.isAdded == true })
        val dialog = AppHost.stateDialog(take)!!.settings
        // Only error dialogs pass, with the generic error header; the description holds the
        // details.
        assertTrue(dialog.isError)
        assertEquals(take.getString(R.string.error_msg), dialog.header)
        return dialog.description
    }

    @Test
    fun failedAcceptShowsTheErrorDialog() {
        // the order is bound to another device: the server refuses
        val take = openTakeOrder("567890123")
        val refused = acceptError(take)
        // The refusal description is the error_taking_order text followed by the HTTP code 409.
        assertTrue(refused, refused.startsWith(take.getString(R.string.error_taking_order) + "Code: 409"))
        // After a refusal the accept button is hidden and no order becomes active.
        assertEquals(View.GONE, take.binding.btnTakeOrder.visibility)
        assertNull(AppHost.activeOrder())

        // the same screen again with the server gone
        val again = AppHost.launch(TakeOrderActivity::class.java, take.intent).get()
        server.stop()
        assertEquals(take.getString(R.string.error_no_connection), acceptError(again))
    }

    companion object {
        /**
         * Device id booted with and compared against the server's binding.
         */
        const val DEVICE = "test-device"
    }
}
