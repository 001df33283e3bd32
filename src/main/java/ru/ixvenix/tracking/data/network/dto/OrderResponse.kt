package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName
import ru.ixvenix.tracking.data.network.responses.BaseResponse

/**
 * The order as the server sends it; OrderMapper turns it into an OrderEntity.
 */
class OrderResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("driver")
    val driver: DriverInfo?,
    @SerializedName("route")
    val route: List<RoutePointServer>?
) : BaseResponse()
