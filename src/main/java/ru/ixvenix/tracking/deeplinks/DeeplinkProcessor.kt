package ru.ixvenix.tracking.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import io.reactivex.Single

class DeeplinkProcessor {
    /**
     * The link that started the activity, or NoDeeplinkError when it was started without one.
     */
    fun getFrom(activity: Activity): Single<Uri> =
        Single.fromCallable { activity.intent?.data ?: throw NoDeeplinkError() }

    fun getOrderFrom(intent: Intent): String? {
        Log.v(TAG, "Deeplink received -> ${intent.data}")

        // The whole query string is taken, not the PARAM_ORDER value; non-alphanumerics are
        // stripped, so "ln=A1" yields "lnA1". Null when absent or empty.
        return intent.data?.query
            ?.takeIf { it.isNotEmpty() }
            ?.replace(Regex("[^A-Za-z\\d]"), "")
    }

    companion object {
        const val TAG = "DeeplinkProcessor"

        const val PARAM_ORDER = "ln"
    }
}
