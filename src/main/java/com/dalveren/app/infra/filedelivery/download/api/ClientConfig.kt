package com.dalveren.app.infra.filedelivery.download.api

/**
 * Settings of the download client: its root directory, queue limits, size limit, retries and
 * progress interval.
 */
data class ClientConfig(
    val rootDir: String,
    val scheduler: DownloadSchedulerConfig,
    val maxFileSizeBytes: Long,
    val networkRetryCount: Int,
    val maxTransportAttempts: Int,
    val progressIntervalMs: Long,
    val verboseLog: Boolean,
)
