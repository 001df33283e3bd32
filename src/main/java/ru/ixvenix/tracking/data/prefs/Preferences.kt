package ru.ixvenix.tracking.data.prefs

/**
 * Small values kept between launches: the signed-in user as JSON, the order whose agreement was
 * accepted and the time the battery state was last logged.
 */
interface Preferences {
    /**
     * Null means no value is stored under that key.
     */
    var user: String?
    var order: String?
    fun getBatteryEventTime(): Long
    fun setBatteryEventTime(time: Long)
}
