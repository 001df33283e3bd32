/*
 * Walks to the help, agreement and rejected-order screens and checks what each does. The help
 * phone opens a dial intent, the agreement link loads its page in a WebView, and the rejected
 * screen names the order and returns to search. Help and agreement are reached from the search
 * screen that search() gets to through the splash, following each started activity with
 * AppHost.follow.
 */
package ru.ixvenix.tracking

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.eula.EulaActivity
import ru.ixvenix.tracking.screens.help.HelpActivity
import ru.ixvenix.tracking.screens.rejected.RejectedActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.screens.take.TakeOrderActivity
import ru.ixvenix.tracking.stubserver.StubServer

/** J13: the help page, the agreement page and the rejected-order page. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own server here, before
     * setUp points the app at it.
     */
    private val server = StubServer.start()

    @Before
    fun setUp() {
        AppHost.boot("pages-device")
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Launches the splash and returns the screen it starts; the cast fails if that is not
     * SearchActivity.
     */
    private fun search() = AppHost.follow(AppHost.launch(SplashActivity::class.java).get())!!.get() as SearchActivity

    @Test
    fun helpDialsTheSupportPhone() {
        val search = search()
        search.findViewById<View>(R.id.btnSettingsIxvenixToolbar).performClick()
        val help = AppHost.follow(search)!!.get() as HelpActivity

        help.findViewById<View>(R.id.tvIxvenixHelpPhone).performClick()
        val dial = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI is built from the help_phone string, so the test follows that resource.
        assertEquals(Uri.parse("tel:" + help.getString(R.string.help_phone)), dial.data)
    }

    @Test
    fun agreementLinkLoadsItsPage() {
        val search = search()
        // Nine digits, the code that opens the take-order screen with the stub server's data.
        search.findViewById<EditText>(R.id.edtCode).setText("123456789")
        search.findViewById<View>(R.id.btnSearch).performClick()
        val take = AppHost.follow(search)!!.get() as TakeOrderActivity

        // the user taps the agreement on the processing of personal data in the agreement text
        val eula = take.findViewById<TextView>(R.id.tvEula)
        val text = eula.text as Spanned
        val termsAt = text.indexOf(take.getString(R.string.text_eula_pattern))
        // single() requires exactly one clickable span at the first character of the pattern's
        // match; its onClick is called directly rather than through a touch.
        text.getSpans(termsAt, termsAt + 1, ClickableSpan::class.java).single().onClick(eula)
        val page = AppHost.follow(take)!!.get() as EulaActivity

        assertEquals("https://legal.example/docs/personal_data_agreement/index.html",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun rejectedShowsTheOrderAndGoesBackToSearch() {
        // Only the id is set; the rejected screen's text needs nothing else.
        val order = OrderEntity().apply { id = "TO567890123" }
        val rejected = AppHost.launch(RejectedActivity::class.java,
            Intent(AppHost.app, RejectedActivity::class.java).putExtra(RouterUtils.ORDER_EXTRA, order)).get()
        assertEquals("Order TO567890123 was rejected. It can no longer be tracked on this device.",
            rejected.findViewById<TextView>(R.id.tvDescription).text.toString())

        rejected.findViewById<View>(R.id.btnBack).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(rejected).nextStartedActivity.component!!.className)
        // Going back both starts search and finishes the rejected screen.
        assertTrue(rejected.isFinishing)
    }
}
