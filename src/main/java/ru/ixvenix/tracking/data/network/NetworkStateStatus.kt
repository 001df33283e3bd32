/*
 * Reports whether the device has a connected network by asking ConnectivityManager for the active
 * network and classifying it as none, Wi-Fi or mobile.
 */
package ru.ixvenix.tracking.data.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkStateStatus (private val mContext: Context?) {

    companion object {
        const val NONE = 0
        const val WIFI = 1
        const val MOBILE = 2
    }

    private fun getCurrentNetworkType(): Int {
        // A null context always yields NONE.
        if (mContext != null) {
            val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                // Any connected type other than Wi-Fi, such as Ethernet, counts as MOBILE.
                return if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) WIFI else MOBILE
            }
        }
        return NONE
    }

    fun hasOnlineNetwork(): Boolean {
        return getCurrentNetworkType() != NONE
    }
}
