package com.dalveren.app.infra.filedelivery.download

import android.content.Context
import android.content.pm.ApplicationInfo
import com.dalveren.app.infra.concurrency.api.ExecutorProvider
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.filedelivery.download.api.ClientConfig
import com.dalveren.app.infra.filedelivery.download.api.DownloadSchedulerConfig
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportProvider
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadDependencies
import com.dalveren.app.infra.filedelivery.download.platform.DefaultDownloadConfig
import com.dalveren.app.infra.filedelivery.download.platform.DownloadEngine
import com.dalveren.app.infra.filedelivery.download.platform.LocalFileStore
import com.dalveren.app.infra.filedelivery.download.platform.MainThreadExecutor
import com.dalveren.app.infra.filedelivery.download.platform.PlatformTextStore
import com.dalveren.app.infra.filedelivery.download.platform.SystemTimeSource
import com.dalveren.app.infra.filedelivery.download.platform.TaskScheduler

object AndroidFileDownloadSdkFactory {
    /**
     * Builds a ready downloader; a null transport provider falls back to DefaultDownloadConfig.
     */
    @JvmStatic
    fun create(
        context: Context,
        transportProvider: HttpTransportProvider?,
        options: FileDownloader.DownloadOptions,
        listener: FileDownloader.EventListener2
    ): FileDownloader {
        // Only the application context is kept, so the downloader can outlive an activity without
        // holding onto it.
        val applicationContext = context.applicationContext
        val rootDir = applicationContext.filesDir.absolutePath
        // Verbose logging follows the debuggable flag of the installed app, not a build constant.
        val debuggable = (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // The file store and the metadata store share one root and one store instance, so metadata
        // and files stay under the same directory.
        val fileStore = LocalFileStore(rootDir, true)
        // Limits come straight from the caller's options, with no clamping here.
        val client = DefaultDownloadClient(
            ClientConfig(
                rootDir = rootDir,
                scheduler = DownloadSchedulerConfig(
                    maxConcurrentDownloads = options.maxConcurrentDownloads,
                    maxQueuedDownloads = options.maxQueuedDownloads,
                ),
                maxFileSizeBytes = options.maxDownloadBytes,
                networkRetryCount = options.networkRetryCount,
                maxTransportAttempts = options.maxTransportAttempts,
                progressIntervalMs = options.progressUpdateIntervalMs,
                verboseLog = debuggable,
            ),
            RawDownloadDependencies(
                httpTransport = transportProvider ?: DefaultDownloadConfig(),
                fileSystem = fileStore,
                metadataStore = PlatformTextStore(rootDir, fileStore),
                clock = SystemTimeSource.INSTANCE,
                report = DownloadRequestAdapter(listener),
                ioExecutor = ExecutorProvider.get().newExecutor(
                    TaskPriority.NORMAL,
                    "file-download",
                    true
                ),
                callbackExecutor = MainThreadExecutor.INSTANCE,
                listOf(StreamDigestVerifier("sha256", "SHA-256", fileStore), StreamDigestVerifier("md5", "MD5", fileStore)),
            )
        )
        // The engine and the task scheduler wrap the same client, so queue limits apply to
        // scheduled work too.
        return DefaultFileDownloader(DownloadEngine(rootDir, client, TaskScheduler(client), null))
    }
}
