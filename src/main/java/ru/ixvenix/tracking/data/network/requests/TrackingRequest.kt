package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName
import ru.ixvenix.tracking.data.network.dto.DeviceInfo
import ru.ixvenix.tracking.data.network.dto.LtLngPt

/**
 * One stored track position as sent in a track batch.
 */
data class TrackingRequest(
    @SerializedName("order_num")
    val orderId: String,
    @SerializedName("point")
    val point: LtLngPt,
    @SerializedName("datetime")
    val time: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("device")
    val device: DeviceInfo,
    @SerializedName("route_point_id")
    val pointId: Int,
    @SerializedName("in_radius")
    val inRadius: Boolean
)
