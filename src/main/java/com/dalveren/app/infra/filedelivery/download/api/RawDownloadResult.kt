package com.dalveren.app.infra.filedelivery.download.api

/**
 * Reused defaults to false, so results built without it count as fresh downloads.
 */
data class RawDownloadResult(val absolutePath: String, val size: Long, val reused: Boolean = false)
