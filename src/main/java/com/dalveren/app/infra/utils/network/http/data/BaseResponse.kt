/*
 * Base for server replies that Gson fills. A reply without an error field keeps the default 0,
 * which counts as success.
 */
package com.dalveren.app.infra.utils.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Common body of the server's JSON answers: error 0 means success.
 */
open class BaseResponse {
    @SerializedName("error")
    var error: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    fun isSuccess(): Boolean = error == 0
}
