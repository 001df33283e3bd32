/*
 * Gson body with a single order number; it is private, so callers cannot read it back.
 */
package ru.ixvenix.tracking.data.network.requests

import com.google.gson.annotations.SerializedName

data class RequestGetSettingsByNum(
    @SerializedName("order_num")
    private val orderNum: String
)
