/*
 * Turns a Retrofit response into its typed body or an exception. A successful response returns its
 * body. An error response has its error body parsed as a BaseResponse to build a
 * ServerApiException, or becomes a CantParseServerResponse when that text is not valid JSON.
 */
package ru.ixvenix.tracking.data.network

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.exceptions.CantParseServerResponse
import ru.ixvenix.tracking.data.exceptions.ServerApiException
import ru.ixvenix.tracking.data.network.responses.BaseResponse

class ServerCodeHandler {

    fun <T : BaseResponse> handleCode(response: Response<T>): T {
        if (response.isSuccessful) {
            // A successful status with an empty body is reported as a lost API connection.
            return response.body() ?: throw AbsenceOfConnectionToApiException()
        } else {
            val message = response.errorBody()?.string()
            val code = response.code()
            try {
                val serverMessage = Gson().fromJson(message, BaseResponse::class.java)
                // This exception is not a JsonSyntaxException, so the catch below lets it pass
                // unchanged.
                throw ServerApiException(
                    responseCode = code,
                    status = serverMessage?.exceptionCode,
                    message = "Code: $code Message: ${serverMessage?.errorMessage}"
                )
            } catch (e: JsonSyntaxException) {
                Firebase.crashlytics.recordException(e)
                throw CantParseServerResponse("$code - $message")
            }
        }
    }
}
