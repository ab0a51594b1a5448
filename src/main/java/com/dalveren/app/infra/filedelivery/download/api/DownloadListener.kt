package com.dalveren.app.infra.filedelivery.download.api

/**
 * One HTTP answer of the download transport: status, headers and the body stream.
 */
data class DownloadListener(
    val statusCode: Int,
    val headers: Map<String, String>,
    val stream: ByteStreamSource,
)
