/*
 * Builds the engine: on construction it empties the stale directory. Each start hands the request
 * to the task scheduler, which returns the handle.
 */
package com.dalveren.app.infra.filedelivery.download.platform

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient
import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback
import com.dalveren.app.infra.filedelivery.download.api.DownloadHandle
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest

/**
 * Entry of the download engine under baseDir: requests go through the task scheduler to the
 * client. Files left in staleDir (the client's session directory when null) by an earlier process
 * are removed when the engine is made.
 */
class DownloadEngine(
    val baseDir: String,
    private val client: DefaultDownloadClient,
    private val scheduler: TaskScheduler,
    staleDir: String?,
) {
    init {
        // runCatching makes a failed or partial clear harmless, and the engine is built either
        // way.
        runCatching { client.clientOptions.fileSystem.clearDirectory(staleDir ?: client.sessionDir) }
    }

    fun start(raw: RawDownloadRequest, callback: DownloadCallback<Any?>): DownloadHandle = scheduler.schedule(raw, callback)
}
