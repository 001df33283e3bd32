/*
 * The test starts from splash, then switches the search screen to Russian and back to English.
 * After each switch it compares the texts now drawn on screen. The controller is kept because the
 * switch recreates the activity, and the controller then holds the new instance.
 */
package ru.ixvenix.tracking

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.utils.AppLocaleResolver

/** J14: the EN/RU buttons switch the language a screen is drawn in. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Before
    fun setUp() {
        AppHost.boot("language-device")
        AppHost.grantLocation()
    }

    /**
     * Collects the text of every TextView, buttons included, depth first from the window's decor
     * view, so labels and button captions both count.
     */
    private fun texts(activity: Activity): List<String> {
        fun walk(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }

    @Test
    fun ruRecreatesTheScreenInRussianAndEnBringsEnglishBack() {
        // The controller, not the activity, is kept, since get() returns the recreated screen
        // after each switch.
        val screen = AppHost.follow(AppHost.launch(SplashActivity::class.java).get())!!
        val english = screen.get() as SearchActivity
        assertTrue(texts(english).contains("Enter the order code"))

        english.findViewById<View>(R.id.btnLangRu).performClick()
        AppHost.settle()
        val russian = screen.get()
        // A different instance shows the button recreated the screen, rather than relabelling the
        // old one.
        assertNotSame(english, russian)
        // The choice is stored in the default preferences under SELECTED_LANGUAGE.
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(AppHost.app)
            .getString(AppLocaleResolver.SELECTED_LANGUAGE, null))
        // The message lists every text found, so a failure shows what was drawn instead.
        assertTrue(texts(russian).toString(), texts(russian).containsAll(listOf("Введите код заказа", "Найти")))

        russian.findViewById<View>(R.id.btnLangEn).performClick()
        AppHost.settle()
        assertTrue(texts(screen.get()).containsAll(listOf("Enter the order code", "Find")))
    }
}
