/*
 * Searches codes on the search screen against the stub server and checks each outcome. A takeable
 * code opens the take-order screen, and a short code shows an inline error without a request.
 * Unknown, untakeable or unreachable orders show a state dialog, and an order already bound to
 * this device reopens the order screen. dialogFor waits for the state dialog, closes it with OK
 * and returns the header and description from its settings.
 */
package ru.ixvenix.tracking

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixvenix.tracking.data.prefs.AppPreferences
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.take.TakeOrderActivity
import ru.ixvenix.tracking.stubserver.StubServer

/** J3: order search on the search screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        AppHost.boot(DEVICE)
        server = StubServer.start()
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    /** Searches [code] and waits until the screen shows a state dialog; returns its header and text. */
    private fun dialogFor(search: SearchActivity, code: String): Pair<String, String> {
        AppHost.search(search, code)
        assertTrue("no dialog for $code", AppHost.waitUntil { AppHost.stateDialog(search)?.isAdded == true })
        val dialog = AppHost.stateDialog(search)!!
        // Closed before returning so the next search in the same test starts without it; the
        // settings are read after the close.
        dialog.binding.btnOk.performClick()
        AppHost.settle(50)
        return dialog.settings.header to dialog.settings.description
    }

    @Test
    fun takeableCodeOpensTheTakeOrderScreen() {
        val search = AppHost.openSearch()
        AppHost.search(search, "123456789")
        // The field groups the typed digits as 2, 3 and 4.
        assertEquals("12 345 6789", search.binding.edtCode.text.toString())

        val take = AppHost.follow(search)!!.get()
        assertTrue(take is TakeOrderActivity)
        // The order id is the code with the TO prefix.
        assertEquals("TO123456789", (take.intent.getSerializableExtra("EXTRA_ORDER") as OrderEntity).id)
    }

    @Test
    fun tooShortCodeShowsTheWrongCodeErrorWithoutRequest() {
        val search = AppHost.openSearch()
        AppHost.search(search, "1234")
        assertEquals("12 34", search.binding.edtCode.text.toString())

        // a request would show the progress at once
        assertEquals(View.GONE, search.binding.progress.visibility)
        // Settling lets the inline error show; the progress check above ran before it.
        AppHost.settle()
        assertEquals(View.VISIBLE, search.binding.tvError.visibility)
        assertEquals(search.getString(R.string.error_wrong_code), search.binding.tvError.text.toString())
        assertNull(AppHost.stateDialog(search))
    }

    @Test
    fun unknownUntakeableAndUnreachableCodesShowTheirDialogs() {
        val search = AppHost.openSearch()

        // An unknown code: the header shows the number grouped as in the field, with the TO
        // prefix.
        assertEquals(search.getString(R.string.error_order_not_found_specified, "TO00 000 0000"),
            dialogFor(search, "000000000").first)
        // a status that can't be taken, and a takeable status whose last point's time is over
        for ((code, num) in listOf("345678901" to "TO345678901", "678901234" to "TO678901234")) {
            assertEquals(search.getString(R.string.error_order_unavailable, num) to
                search.getString(R.string.error_order_unavailable_description), dialogFor(search, code))
            // These dialogs also clear the search field.
            assertEquals("", search.binding.edtCode.text.toString())
        }
        // a status neither takeable nor finished: NEW has a dialog with no text, others the not-found label
        server.setStatus("TO234567890", "NEW")
        // NEW gives the unavailable header with an empty description.
        assertEquals(search.getString(R.string.error_order_unavailable, "TO234567890") to "", dialogFor(search, "234567890"))
        server.setStatus("TO234567890", "PUBLISHED")
        AppHost.search(search, "234567890")
        assertTrue(AppHost.waitUntil { search.binding.tvError.visibility == View.VISIBLE })
        assertEquals(search.getString(R.string.error_order_not_found), search.binding.tvError.text.toString())
        assertNull(AppHost.stateDialog(search))

        server.stop()
        // With the server stopped, the same takeable code gives the no-connection dialog and
        // starts no screen.
        assertEquals(search.getString(R.string.error_no_connection), dialogFor(search, "123456789").first)
        assertNull(AppHost.startedBy(search))
    }

    @Test
    fun orderAlreadyTakenByThisDeviceIsReactivated() {
        server.setDevice("TO123456789", DEVICE)
        // The server binding and the stored order id together make the search reactivate the order
        // and open the order screen instead of take-order.
        AppPreferences(AppHost.app).order = "TO123456789"
        val search = AppHost.openSearch()
        AppHost.search(search, "123456789")

        val order = AppHost.follow(search)!!.get()
        assertTrue(order is OrderActivity)
        val active = AppHost.activeOrder()!!
        assertEquals("TO123456789", active.id)
        assertEquals(DEVICE, active.deviceId)
    }

    companion object {
        /**
         * The device id booted with, which the reactivation test also binds on the server.
         */
        const val DEVICE = "test-device"
    }
}
