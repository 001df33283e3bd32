/*
 * Wraps one device identifier, which Gson writes under the JSON key device_id.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("device_id")
    val deviceId: String
)
