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

        // Only the PARAM_ORDER value is taken; non-alphanumerics are stripped, so "ln=A-1&x=2"
        // yields "A1". Null when absent or empty.
        return intent.data?.getQueryParameter(PARAM_ORDER)
            ?.takeIf { it.isNotEmpty() }
            ?.replace(Regex("[^A-Za-z\\d]"), "")
    }

    companion object {
        const val TAG = "DeeplinkProcessor"

        const val PARAM_ORDER = "ln"
    }
}
