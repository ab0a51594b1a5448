/*
 * Checks that both the HTTP status and the body's own error code show success.
 */
package com.dalveren.app.infra.base

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import retrofit2.Response

/**
 * A response succeeded when its HTTP status is 2xx and, for a BaseResponse body, its error is 0.
 */
object ResponseChecker {
    @JvmStatic
    fun isSuccessful(response: Response<*>?): Boolean {
        if (response == null || !response.isSuccessful) return false
        val body = response.body()
        // A body that is not a BaseResponse, including a null body, is judged by its HTTP status
        // alone.
        return body !is BaseResponse || body.isSuccess()
    }
}
