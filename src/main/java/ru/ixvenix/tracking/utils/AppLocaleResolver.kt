/*
 * Keeps the app language in default shared preferences and applies it to a Context's resources.
 * onAttach reads the saved language, or the device default if none is saved, and passes it to
 * setLocale. setLocale stores it in Application.applicationLang, saves it again, and updates the
 * context configuration and the JVM default Locale.
 */
package ru.ixvenix.tracking.utils

import android.content.Context
import android.preference.PreferenceManager

import java.util.Locale

import ru.ixvenix.tracking.app.Application

object AppLocaleResolver {

    const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    var TAG = AppLocaleResolver::class.java.simpleName

    fun onAttach(ctx: Context): Context {
        val lang = Locale.getDefault().language
        return setLocale(ctx, getLangData(ctx, lang))
    }

    fun getLocale(ctx: Context): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val defaultLang = Locale.getDefault().language
        return prefs.getString(SELECTED_LANGUAGE, defaultLang) ?: defaultLang
    }

    fun setLocale(ctx: Context, lang: String): Context {
        Application.applicationLang = lang
        persist(ctx, lang)
        return updateResourcesLegacy(ctx, lang)
    }

    private fun getLangData(ctx: Context, lang: String): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        return prefs.getString(SELECTED_LANGUAGE, lang) ?: lang
    }

    private fun persist(ctx: Context, lang: String) {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        val editor = sp.edit()
        editor.putString(SELECTED_LANGUAGE, lang)
        editor.apply()
    }

    private fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changing the JVM default also changes the fallback that getLocale and onAttach use on
        // later calls.
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale

        resources.updateConfiguration(configuration, resources.displayMetrics)
        // Returns the same context it was given, updated in place.
        return context
    }
}
