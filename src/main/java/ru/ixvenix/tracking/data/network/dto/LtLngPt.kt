/*
 * Mutable coordinate pair read from JSON keys lat and lng, both defaulting to 0.
 */
package ru.ixvenix.tracking.data.network.dto

import com.google.gson.annotations.SerializedName

data class LtLngPt(@SerializedName("lat") var latitude: Float = 0f,
                   @SerializedName("lng") var longitude: Float = 0f)
