/*
 * Maps any throwable to its own message text, which may be null.
 */
package ru.ixvenix.tracking.data.network

import android.content.Context

class ErrorHandler(private val context: Context) {

    fun handleException(throwable: Throwable): String? = when (throwable) {
        else -> {
            throwable.message
        }
    }
}
