/*
 * Route point from the server: id, type, address, name, an optional time window, coordinates, a
 * checked flag and optional parking and target radii.
 */
package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Since point has no default, there is no no-arg constructor, so Gson leaves missing strings null
 * despite their "" defaults.
 */
data class RoutePointServer(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("end_time")
    var endTime: String? = null,

    @SerializedName("point")
    var point: LtLngPt?,

    @SerializedName("checked")
    var checked: Boolean = false,
    @SerializedName("radius_parking")
    var radiusParking: Int? = null,
    @SerializedName("radius_target")
    var radiusTarget: Int? = null,
)
