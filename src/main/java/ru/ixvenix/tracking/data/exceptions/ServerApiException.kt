/*
 * Unchecked failure holding a response code, a status and a message, and constructing one writes
 * all three to the error log.
 */
package ru.ixvenix.tracking.data.exceptions

import android.util.Log

class ServerApiException(val responseCode: Int, val status: String?, override val message: String?) : RuntimeException(message) {

        init {
                Log.e(this.javaClass.simpleName, "$responseCode : $status : $message")
        }
}
