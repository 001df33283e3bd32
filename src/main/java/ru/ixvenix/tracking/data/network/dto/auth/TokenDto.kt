/*
 * Gson-mapped auth response carrying a token and a refresh token, either of which may be null.
 */
package ru.ixvenix.tracking.data.network.dto.auth

import com.google.gson.annotations.SerializedName

data class TokenDto(
    @SerializedName("token")
    val token: String?,

    @SerializedName("refreshToken")
    val refreshToken: String?
)
