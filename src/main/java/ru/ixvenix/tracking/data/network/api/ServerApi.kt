/*
 * Describes the backend endpoints as Retrofit calls. Each is a POST that asks for JSON, takes a
 * request body and sends a token in the Authorization header; NetworkService passes user.id as
 * that value. Accept, refuse and track return only the base status response, while the order and
 * settings lookups return their own response types.
 */
package ru.ixvenix.tracking.data.network.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.ixvenix.tracking.data.network.dto.OrderResponse
import ru.ixvenix.tracking.data.network.dto.OrderSettingResponse
import ru.ixvenix.tracking.data.network.requests.GetOrderRequest
import ru.ixvenix.tracking.data.network.requests.RequestAcceptOrderByNum
import ru.ixvenix.tracking.data.network.requests.RequestGetSettingsByNum
import ru.ixvenix.tracking.data.network.requests.RequestPushTrackByNum
import ru.ixvenix.tracking.data.network.requests.RequestRefuseOrderByNum
import ru.ixvenix.tracking.data.network.responses.BaseResponse

interface ServerApi {

    @Headers("accept: application/json")
    @POST("orders/accept")
    fun acceptOrderByNum(@Header("Authorization") token: String,
                         @Body request: RequestAcceptOrderByNum
    ): Call<BaseResponse>

    @Headers("accept: application/json")
    @POST("orders/get-order-by-num")
    fun getOrderByNum(@Header("Authorization") token: String,
                      @Body request: GetOrderRequest
    ): Call<OrderResponse>

    @Headers("accept: application/json")
    @POST("orders/refuse")
    fun refuseOrderByNum(@Header("Authorization") token: String,
                         @Body request: RequestRefuseOrderByNum
    ): Call<BaseResponse>

    /**
     * Posts a batch of track points tagged with one order number.
     */
    @Headers("accept: application/json")
    @POST("orders/track")
    fun trackByNum(@Header("Authorization") token: String,
                   @Body request: RequestPushTrackByNum
    ): Call<BaseResponse>

    /**
     * Settings are looked up by order number alone, under a different path prefix from the order
     * endpoints.
     */
    @Headers("accept: application/json")
    @POST("settings/get-settings-by-num")
    fun getSettingsByNum(@Header("Authorization") token: String,
                   @Body request: RequestGetSettingsByNum
    ): Call<OrderSettingResponse>
}
