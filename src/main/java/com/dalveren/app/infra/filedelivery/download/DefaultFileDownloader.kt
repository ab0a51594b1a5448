package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadMode
import com.dalveren.app.infra.filedelivery.download.api.FileHash
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import com.dalveren.app.infra.filedelivery.download.platform.DownloadEngine
import com.dalveren.app.infra.filedelivery.download.platform.FileErrorReporter

class DefaultFileDownloader(private val engine: DownloadEngine) : FileDownloader {
    override fun enqueue(
        callback: FileDownloader.DownloadCallback<*>,
        request: FileDownloader.DownloadRequest,
    ): FileDownloader.DownloadHandle {
        // Paths equal to "filedelivery/download" or below it are rejected before any work, so a
        // request can never write into the downloader's own directory.
        require(request.relativePath != "filedelivery/download" && !request.relativePath.startsWith("filedelivery/download/")) {
            "relativePath uses the downloader's reserved directory"
        }
        val relativePath = request.relativePath
        FileErrorReporter.validatePath(relativePath)
        return DownloadHandleWrapper(
            engine.start(
                raw = RawDownloadRequest(
                    url = request.url,
                    destination = "${engine.baseDir}/${request.relativePath}",
                    hash = FileHash(request.hashAlgorithm.name.lowercase(), request.hash),
                    size = request.expectedBytes,
                    headers = request.headers,
                    priority = when (request.priority) {
                        FileDownloader.DownloadPriority.FOREGROUND -> DownloadMode.FOREGROUND
                        FileDownloader.DownloadPriority.BACKGROUND -> DownloadMode.BACKGROUND
                        // A missing priority stays null instead of defaulting to a mode.
                        null -> null
                    },
                    namespace = request.namespace,
                    group = request.namespace,
                    identityTag = request.identityTag,
                ),
                callback = DownloadCallbackAdapter(callback as FileDownloader.DownloadCallback<FileDownloader.DownloadResult>, request),
            ),
        )
    }
}
