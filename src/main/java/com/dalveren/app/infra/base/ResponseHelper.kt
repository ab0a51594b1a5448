/*
 * Builds a failure whose message gives both the HTTP code and the body's error.
 */
package com.dalveren.app.infra.base

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.dalveren.plugins.chatinterface.ChatResult
import java.io.IOException
import retrofit2.Response

/** Turns a failed call (an HTTP error, or a body whose error code is not 0) into a failure naming both. */
object ResponseHelper {
    fun toFailure(response: Response<*>): ChatResult.Failure {
        val body = response.body() as? BaseResponse
        // For example, HTTP 200 with error 5 and message "x" gives "HTTP 200, error 5: x". A body
        // that is not a BaseResponse shows null for both error and message.
        return ChatResult.Failure(IOException("HTTP ${response.code()}, error ${body?.error}: ${body?.errorMsg}"))
    }
}
