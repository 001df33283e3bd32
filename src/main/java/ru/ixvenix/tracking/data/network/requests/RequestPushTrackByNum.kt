/*
 * Gson body bundling an order number, a device-side timestamp string and a list of TrackingRequest
 * items; all three are private once constructed.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class RequestPushTrackByNum(
    @SerializedName("order_num")
    private val orderNum: String,

    @SerializedName("request_device_datetime")
    private val requestDeviceDatetime: String,

    @SerializedName("tracks")
    private val tracks: List<TrackingRequest>

)
