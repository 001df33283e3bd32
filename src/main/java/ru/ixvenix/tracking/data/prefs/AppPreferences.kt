/*
 * Stores the user, the order and the last battery-log time in a private SharedPreferences file, so
 * they outlast the process. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package ru.ixvenix.tracking.data.prefs

import android.content.Context
import android.content.SharedPreferences

import ru.ixvenix.tracking.data.cache.UserCacheImpl

/**
 * Preferences stored in the app's own SharedPreferences file.
 */
class AppPreferences(context: Context) : Preferences {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Keys come from UserCacheImpl's constants.
     */
    override var user: String?
        get() = prefs.getString(UserCacheImpl.KEY_USER, null)
        set(value) = prefs.edit().putString(UserCacheImpl.KEY_USER, value).apply()

    override var order: String?
        get() = prefs.getString(UserCacheImpl.ORDER, null)
        set(value) = prefs.edit().putString(UserCacheImpl.ORDER, value).apply()

    /**
     * Returns 0 when nothing has been stored yet.
     */
    override fun getBatteryEventTime(): Long = prefs.getLong(KEY_BATTERY_EVENT_TIME, 0L)

    override fun setBatteryEventTime(time: Long) = prefs.edit().putLong(KEY_BATTERY_EVENT_TIME, time).apply()

    companion object {
        const val PREFS_NAME = "app_preferences"
        const val KEY_BATTERY_EVENT_TIME = "BATTERY_EVENT_TIME"
    }
}
