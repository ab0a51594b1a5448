package com.dalveren.app.infra.filedelivery.download.api

/**
 * Headers are passed as a plain map, so each header name holds one value.
 */
data class HttpRequest(
    val url: String,
    val headers: Map<String, String>
)
