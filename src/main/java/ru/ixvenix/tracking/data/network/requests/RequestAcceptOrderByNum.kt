/*
 * Gson request body carrying an order number and a nested Device object, so the id is written as
 * device.device_id. The OS and phone fields default to null, so only the first two are required.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class RequestAcceptOrderByNum(
    @SerializedName("order_num")
    val orderNum: String,

    @SerializedName("device")
    val device: Device,

    @SerializedName("os_version")
    val osVersion: String? = null,

    @SerializedName("os_type")
    val osType: String? = null,

    @SerializedName("phone_brand")
    val phoneBrand: String? = null,

    @SerializedName("phone_model")
    val phoneModel: String? = null
)
