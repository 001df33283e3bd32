/*
 * Same shape as Device: one device id that Gson writes under device_id.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class TakeOrderRequest(
    @SerializedName("device_id")
    val deviceId: String
)
