/*
 * Payload carrying one device identifier under the JSON key device_id.
 */
package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("device_id")
    val deviceId: String
)
