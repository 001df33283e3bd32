/*
 * Each test boots a fresh device with its own stub server and location permission, then opens a
 * link through openLink, which launches DeeplinksActivity with a VIEW intent and follows the two
 * screens it leads to: splash first, then search. With an orderNum in the link, the search screen
 * gets the code and searches it by itself, and that search starts TakeOrderActivity with the
 * fetched order. Without one, the search screen stays as on a plain start.
 */
package ru.ixvenix.tracking

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.screens.deeplinks.DeeplinksActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.screens.take.TakeOrderActivity
import ru.ixvenix.tracking.stubserver.StubServer

/** J2: a VIEW link given to DeeplinksActivity, followed as Android starts the screens it asks for. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        AppHost.boot("test-device")
        server = StubServer.start()
        // Must come after StubServer.start, since it stores that server's url for the app.
        AppHost.pointAt(server)
        AppHost.grantLocation()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens [link] and follows the app to its search screen. */
    private fun openLink(link: String): SearchActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link), AppHost.app, DeeplinksActivity::class.java)
        val splash = AppHost.follow(AppHost.launch(DeeplinksActivity::class.java, view).get())!!.get()
        assertTrue(splash is SplashActivity)
        return AppHost.follow(splash)!!.get() as SearchActivity
    }

    @Test
    fun linkWithOrderNumFillsInAndSearchesTheCode() {
        val search = openLink("https://api.example/order?orderNum=TO123456789")

        // The field holds the order number's digits without the TO prefix, grouped 2-3-4.
        assertEquals("12 345 6789", search.binding.edtCode.text.toString())
        val take = AppHost.follow(search)!!.get()
        assertTrue(take is TakeOrderActivity)
        assertEquals("TO123456789", (take.intent.getSerializableExtra("EXTRA_ORDER") as OrderEntity).id)
    }

    @Test
    fun linkWithoutOrderNumStartsTheAppPlainly() {
        val search = openLink("https://api.example/order?other=1")

        // Gives any search that might run time to start a screen, so the null check below means
        // something.
        AppHost.settle()
        assertEquals("", search.binding.edtCode.text.toString())
        assertEquals(View.INVISIBLE, search.binding.tvError.visibility)
        assertNull(AppHost.startedBy(search))
    }
}
