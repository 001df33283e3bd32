package ru.ixvenix.tracking.data.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Common part of every server answer; error bodies carry only these fields.
 */
open class BaseResponse {
    /**
     * If the body lacks this field it stays false, so such an answer counts as failed.
     */
    @SerializedName("success")
    var isSuccess: Boolean = false

    @SerializedName("exception_code")
    var exceptionCode: String? = null

    @SerializedName("error_message")
    var errorMessage: String? = null
}
