package com.dalveren.app.infra.filedelivery.download.api

/**
 * With one slot or fewer, no slot is reserved for foreground work by default, leaving that single
 * slot usable.
 */
data class DownloadSchedulerConfig(
    val maxConcurrentDownloads: Int = 4,
    val foregroundReservedSlots: Int =
        if (maxConcurrentDownloads <= 1) 0 else 1,
    val maxForegroundBurst: Int = 8,
    val maxQueuedDownloads: Int = 128
)
