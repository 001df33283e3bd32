/*
 * Starts the app from SplashActivity and checks where it leads. With location granted it goes to
 * search with a stored bearer token, and with the permissions refused it shows an error dialog.
 * With an active order it goes to the order screen.
 */
package ru.ixvenix.tracking

import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.ixvenix.tracking.data.prefs.AppPreferences
import ru.ixvenix.tracking.repo.user.ProfileRepository
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.stubserver.StubServer

/** J1: the app started from its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() {
        AppHost.boot("test-device")
    }

    @Test
    fun grantedPermissionsSignInAndOpenSearch() {
        AppHost.grantLocation()
        val splash = AppHost.launch(SplashActivity::class.java).get()

        val search = AppHost.follow(splash)
        assertNotNull("splash opened no screen", search)
        assertTrue(search!!.get() is SearchActivity)
        // The stored user contains ProfileRepository.BEARER once sign-in has run.
        assertTrue(AppPreferences(AppHost.app).user!!.contains(ProfileRepository.BEARER))
    }

    @Test
    fun refusedPermissionsShowTheErrorDialog() {
        // a first refusal: the system would still show its dialog again
        AppHost.LOCATION.forEach { shadowOf(AppHost.app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val splash = AppHost.launch(SplashActivity::class.java).get()
        val dexter = AppHost.follow(splash)!!.get()
        // The activity the splash started is handed the permission result directly; -1 is
        // PackageManager.PERMISSION_DENIED for both location permissions.
        dexter.onRequestPermissionsResult(42, AppHost.LOCATION, intArrayOf(-1, -1))
        AppHost.settle()

        // The latest dialog shown, expected to be the permission error.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.error_permissions),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // its OK asks again
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertNotNull(AppHost.follow(splash))
    }

    @Test
    fun signedInWithAnActiveOrderOpensTheOrderScreen() {
        // Only this test needs a server; it is stopped in finally even when an assertion fails.
        val server = StubServer.start()
        try {
            AppHost.pointAt(server)
            AppHost.grantLocation()
            // Accepting makes the order active, so the splash goes to the order screen rather than
            // search.
            AppHost.acceptOrder("TO123456789")

            val next = AppHost.follow(AppHost.launch(SplashActivity::class.java).get())
            assertTrue(next!!.get() is OrderActivity)
        } finally {
            server.stop()
        }
    }
}
