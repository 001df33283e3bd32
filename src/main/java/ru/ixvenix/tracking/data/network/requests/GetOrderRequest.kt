/*
 * Gson request body with a required device id and order number, plus OS version and type fields
 * that may be null.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class GetOrderRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("order_num")
    val orderNum: String,
    @SerializedName("os_version")
    val osVersion: String?,
    @SerializedName("os_type")
    val osType: String?,
)
