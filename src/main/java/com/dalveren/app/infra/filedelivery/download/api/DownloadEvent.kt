package com.dalveren.app.infra.filedelivery.download.api

/**
 * DurationMs and bytes are nullable so events can be reported before these are known.
 */
data class DownloadEvent(
    val name: String,
    val result: String,
    val namespace: String,
    val taskId: String,
    val fileName: String,
    val url: String,
    val durationMs: Long?,
    val bytes: Long?,
    val fields: Map<String, String>
)
