/*
 * Formats epoch milliseconds for display and for a server, and parses server timestamps. Each call
 * builds a new SimpleDateFormat, so no instance of that class is shared between threads. Server
 * text uses the UTC pattern with a literal Z, while local display and ORDER_HISTORY_PRESENTER use
 * the device time zone.
 */
package ru.ixvenix.tracking.utils

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeFormatter {
    private val UtcTimeZone = TimeZone.getTimeZone("UTC")
    private val FORMAT_DATE_TIME_LOCAL = "dd.MM.yyyy HH:mm"
    private val FORMAT_DATE_SERVER = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    val ORDER_HISTORY_PRESENTER get() = SimpleDateFormat("dd.MM, HH:mm ", Locale.getDefault())

    fun convertToServer(date: Long): String {
        // Unlike convertToServerUTC, this writes local time with milliseconds and a numeric
        // offset.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault())
            .format(Date(date))
    }

    fun convertToServerUTC(date: Long): String {
        val format = SimpleDateFormat(FORMAT_DATE_SERVER, Locale.getDefault())
        format.timeZone = UtcTimeZone
        return format.format(Date(date))
    }

    fun convertToString(time: Long): String {
        try {
            return SimpleDateFormat(FORMAT_DATE_TIME_LOCAL, Locale.getDefault()).format(Date(time))
        } catch (e: Exception) {
            // On failure it falls back to formatting the current time.
            Log.e(DateTimeFormatter::class.java.simpleName, e.message ?: "null")
            return SimpleDateFormat(FORMAT_DATE_TIME_LOCAL, Locale.getDefault())
                .format(Calendar.getInstance().timeInMillis)
        }
    }


    fun fromServer(timeString: String?): Date {
        // A null string yields the current time; text that cannot be parsed makes format.parse
        // throw ParseException.
        val date = timeString?.run {
            val format = SimpleDateFormat(FORMAT_DATE_SERVER, Locale.getDefault())
            format.timeZone = UtcTimeZone
            val parsedDate = format.parse(this)
            val calendar = Calendar.getInstance()
            calendar.time = parsedDate
            calendar.time
        }
        return date ?: Calendar.getInstance().time
    }
}
