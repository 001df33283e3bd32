/*
 * Shows a short toast from any thread, replacing the one it showed last. Off the main thread, the
 * text is posted to a main-looper Handler, which calls drawToast again on the main thread.
 */
package ru.ixvenix.tracking.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

class ToastDrawer(private val mContext: Context?) {
    private val toastHandler: Handler

    private var toast: Toast? = null

    init {
        toastHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                // Any CharSequence posted from a background thread is shown, styled text included.
                if (message.obj is CharSequence) {
                    drawToast(message.obj as CharSequence)
                }
            }
        }
    }

    fun drawToast(charSequence: CharSequence?) {
        if (mContext == null) {
            // A null context turns every call into a no-op.
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Cancels the previous toast so that rapid calls do not queue up.
            toast?.cancel()
            toast = Toast.makeText(mContext, charSequence, Toast.LENGTH_SHORT)
            toast?.show()
        } else {
            Message
                .obtain(toastHandler, 0, charSequence)
                .sendToTarget()
        }
    }
}
