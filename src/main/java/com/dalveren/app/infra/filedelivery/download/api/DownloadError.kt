package com.dalveren.app.infra.filedelivery.download.api

/**
 * All fields beyond code and message are optional context and default to null.
 */
data class DownloadError(
    val code: String,
    val message: String,
    val destination: String? = null,
    val url: String? = null,
    val httpStatus: Int? = null,
    val reason: String? = null
)
