/*
 * Server response, extending BaseResponse, with one order's settings: a radius in meters, button
 * time and coordinate send interval in seconds, two document fields and hours to wait after
 * unloading.
 */
package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName
import ru.ixvenix.tracking.data.network.responses.BaseResponse

/**
 * With no no-arg constructor, Gson skips these Kotlin defaults, so missing int keys become 0, not
 * 1000 or 15.
 */
data class OrderSettingResponse(
    @SerializedName("order_num")
    val orderNum: String,
    @SerializedName("radius_meters")
    val radius: Int = 1000,
    @SerializedName("button_time_seconds")
    val buttonTime: Int = 15,
    @SerializedName("interval_seconds")
    val interval: Int = 15, // частота отправки координат

    @SerializedName("personal_data_agreement_doc")
    val eula: String,
    @SerializedName("privacy_policy_doc")
    val policy: String,
    @SerializedName("waiting_hours_after_unloading")
    val waitingHoursAfterUnloading: Int = 0,
) : BaseResponse()
