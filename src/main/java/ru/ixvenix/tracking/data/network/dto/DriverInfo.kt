/*
 * Driver's full name in snake_case JSON keys; only the middle name is declared nullable.
 */
package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName

data class DriverInfo(
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("middle_name")
    val middleName: String?
)
