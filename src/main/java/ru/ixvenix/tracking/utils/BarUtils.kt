/*
 * Drives a pair of EN/RU language toggle TextViews in an activity's layout. setLangListener wires
 * the clicks: each click restyles the buttons, saves the language through AppLocaleResolver and
 * recreates the activity so its resources reload. init restyles the buttons from
 * Application.applicationLang. The safe calls skip any view that is missing, so layouts without
 * the buttons still work.
 */
package ru.ixvenix.tracking.utils

import android.graphics.Typeface
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.app.Application

object BarUtils {

    const val font = "roboto"

    const val EN = "en"
    const val RU = "ru"

    fun setLangListener(appCompatActivity: AppCompatActivity) {
        appCompatActivity.findViewById<TextView>(R.id.btnLangEn)?.setOnClickListener {
            setBtnEn(appCompatActivity)
            AppLocaleResolver.setLocale(appCompatActivity, EN)
            // recreate must follow setLocale so that the new activity is built with the updated
            // resources.
            appCompatActivity.recreate()
        }
        appCompatActivity.findViewById<TextView>(R.id.btnLangRu)?.setOnClickListener {
            setBtnRu(appCompatActivity)
            AppLocaleResolver.setLocale(appCompatActivity, RU)
            appCompatActivity.recreate()
        }

    }

    fun init(appCompatActivity: AppCompatActivity) {

        val lang = Application.applicationLang
        if (lang == EN) {
            setBtnEn(appCompatActivity)
        } else if (lang == RU) {
            setBtnRu(appCompatActivity)
        } else {
            setBtnEn(appCompatActivity)
        }
        // Makes the options menu be rebuilt for the current state.
        appCompatActivity.invalidateOptionsMenu()
    }

    private fun setBtnRu(activity: AppCompatActivity) {
        val colorActive = ContextCompat.getColor(activity, R.color.colorAccent)
        val colorInactive = ContextCompat.getColor(activity, R.color.colorGray)

        // The active button is bold in the accent color and the other is normal in gray; setBtnEn
        // mirrors this.
        activity.findViewById<TextView>(R.id.btnLangEn)?.typeface = Typeface.create(font, Typeface.NORMAL)
        activity.findViewById<TextView>(R.id.btnLangEn)?.setTextColor(colorInactive)
        activity.findViewById<TextView>(R.id.btnLangRu)?.typeface = Typeface.create(font, Typeface.BOLD)
        activity.findViewById<TextView>(R.id.btnLangRu)?.setTextColor(colorActive)
    }

    private fun setBtnEn(activity: AppCompatActivity) {
        val colorActive = ContextCompat.getColor(activity, R.color.colorAccent)
        val colorInactive = ContextCompat.getColor(activity, R.color.colorGray)
        activity.findViewById<TextView>(R.id.btnLangEn)?.typeface = Typeface.create(font, Typeface.BOLD)
        activity.findViewById<TextView>(R.id.btnLangEn)?.setTextColor(colorActive)
        activity.findViewById<TextView>(R.id.btnLangRu)?.typeface = Typeface.create(font, Typeface.NORMAL)
        activity.findViewById<TextView>(R.id.btnLangRu)?.setTextColor(colorInactive)
    }
}
