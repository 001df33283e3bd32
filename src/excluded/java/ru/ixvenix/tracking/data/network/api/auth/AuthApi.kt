/*
 * Retrofit interface for login that POSTs a LoginDto as a JSON body; nothing is sent until the
 * caller executes or enqueues the returned Call.
 */
package ru.ixvenix.tracking.data.network.api.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.ixvenix.tracking.data.network.dto.auth.LoginDto
import ru.ixvenix.tracking.data.network.dto.auth.TokenDto

interface AuthApi {

    @POST("login")
    @Headers( "Content-Type: application/json" )
    fun getAuthorizationToken(@Body login: LoginDto): Call<TokenDto>

}
