/*
 * Checks the order rules without any screen: which route point is active, when an order counts as
 * finished, how OrderMapper.compare merges a server refresh into the stored order, and how
 * ServerCodeHandler turns error responses into exceptions. Orders are built with point and order.
 * Their times are server UTC strings an hour before or after the moment the test instance is
 * created.
 */
package ru.ixvenix.tracking

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import ru.ixvenix.tracking.data.exceptions.CantParseServerResponse
import ru.ixvenix.tracking.data.exceptions.ServerApiException
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.data.network.ServerCodeHandler
import ru.ixvenix.tracking.data.network.responses.BaseResponse
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.utils.DateTimeFormatter

/** The rules the order jobs rest on: the active point, finishing, merging a refresh, server errors. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * 3_600_000 ms is one hour; this is the default end time, so a point is not yet past its time.
     */
    private val hourLater = DateTimeFormatter.convertToServerUTC(System.currentTimeMillis() + 3_600_000)
    private val hourAgo = DateTimeFormatter.convertToServerUTC(System.currentTimeMillis() - 3_600_000)

    /**
     * A point with nothing entered or checked unless given; endTime defaults to an hour ahead.
     */
    private fun point(id: Int, entered: String? = null, checked: String? = null, end: String = hourLater) =
        RoutePointEntry().also { it.id = id; it.entered = entered; it.checked = checked; it.endTime = end }

    /**
     * Every built order has id TO1 and status ASSIGNED; only the device id varies.
     */
    private fun order(vararg points: RoutePointEntry, device: String = "d1") =
        OrderEntity().also { it.id = "TO1"; it.deviceId = device; it.status = "ASSIGNED"; it.routeLsitEntry = points.toList() }

    @Test
    fun activePointAndFinishing() {
        val t = hourAgo
        // the point after the last checked one; an entered one after it wins; all checked: none
        assertEquals(2, order(point(1, t, t), point(2), point(3)).activePointEntry!!.id)
        assertEquals(3, order(point(1, t, t), point(2), point(3, t)).activePointEntry!!.id)
        assertNull(order(point(1, t, t), point(2, t, t)).activePointEntry)

        // Open points with future end times are not finished. Finished: all points checked, the
        // last point's end an hour past, or status "cancelled" with the point still open.
        assertFalse(order(point(1), point(2)).isFinished)
        assertTrue(order(point(1, t, t), point(2, t, t)).isFinished)
        assertTrue(order(point(1), point(2, end = hourAgo)).isFinished)
        assertTrue(order(point(1)).also { it.status = "cancelled" }.isFinished)
    }

    @Test
    fun refreshKeepsLocalVisitsOnlyForTheSameDevice() {
        val stored = order(point(1, hourAgo, hourAgo), point(2)).also { it.active = true }
        val fromServer = order(point(1), point(2))
        val merged = OrderMapper.compare(stored, fromServer)
        // Same device: compare returns the server's object itself, with the stored active flag and
        // check time copied onto it.
        assertSame(fromServer, merged)
        assertTrue(merged.active)
        assertEquals(hourAgo, merged.routeLsitEntry[0].checked)

        val otherDevice = OrderMapper.compare(stored, order(point(1), point(2), device = "d2"))
        // Another device: neither the active flag nor the local check time is carried over.
        assertFalse(otherDevice.active)
        assertNull(otherDevice.routeLsitEntry[0].checked)
        // settings are carried over either way
        assertSame(stored.settingEntityList, otherDevice.settingEntityList)
        // a refresh whose route gained a point is a change to report
        assertNotEquals(order(point(1), point(2)), order(point(1), point(2), point(3)))
    }

    @Test
    fun serverErrorsBecomeTheirExceptions() {
        AppHost.startProviders() // Crashlytics records what can't be parsed
        val handler = ServerCodeHandler()
        // Builds a Retrofit error response with the given code and a JSON-typed body.
        fun error(code: Int, body: String) = Response.error<BaseResponse>(code, body.toResponseBody("application/json".toMediaType()))
        try {
            // A JSON error body becomes ServerApiException with the HTTP code, exception_code as
            // status and error_message inside the message.
            handler.handleCode(error(404, """{"success":false,"exception_code":"ORDER_NOT_FOUND","error_message":"no order"}"""))
            // Reached only if handleCode returned without throwing.
            fail()
        } catch (e: ServerApiException) {
            assertEquals(404, e.responseCode)
            assertEquals("ORDER_NOT_FOUND", e.status)
            assertTrue(e.message!!.contains("no order"))
        }
        try {
            // A body that is not JSON becomes CantParseServerResponse, with a message starting
            // with the HTTP code.
            handler.handleCode(error(502, "<html>bad gateway</html>"))
            fail()
        } catch (e: CantParseServerResponse) {
            assertTrue(e.message!!.startsWith("502"))
        }
    }
}
