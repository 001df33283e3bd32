/*
 * Same fields and JSON keys as RequestAcceptOrderByNum: an order number, a nested Device, and four
 * optional OS and phone details that default to null.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class RequestRefuseOrderByNum(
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
