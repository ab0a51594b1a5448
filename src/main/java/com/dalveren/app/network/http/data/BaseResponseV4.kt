/*
 * Gson fills errorCode and errorMsg from "error" and "error_msg"; both stay null when the JSON
 * lacks them, and each subclass supplies legacyResponse itself.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the server's v4 JSON answers (its error code and message) around data that the
 * app still reads in the older protocol message, [legacyResponse].
 */
abstract class BaseResponseV4<T> {
    @SerializedName("error")
    var errorCode: Int? = null

    @SerializedName("error_msg")
    var errorMsg: String? = null

    abstract val legacyResponse: T
}
