package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.track.LoadStage
import com.ixtefen.reactpush.util.BundleHttpDownloader
import com.ixtefen.reactpush.util.FileUtil
import com.ixtefen.reactpush.util.StorageUtil
import com.ixtefen.reactpush.util.ZipHashChecker

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * Download Task for each bundle.
 */
class BundleDownloadTask(
        private val manager: BundleDownloadManager,
        private val bundleName: String,
        private val plugin: Plugin,
        private val forceRedownload: Boolean,
        private val retryCount: Int
) : Runnable {
    override fun run() {
        // A download cancelled before this starts does nothing at all.
        if (manager.cancelled.get()) return

        val zipFile = File(manager.zipDir, "$bundleName.zip")
        val bundleFile = File(manager.bundleDir, "$bundleName.bundle")
        val attempt = com.ixtefen.reactpush.v4.download.DownloadAttempt(bundleName)
        val startTime = Ref.LongRef()
        val finishTime = Ref.LongRef()
        val totalSize = Ref.LongRef()
        val completedSize = Ref.LongRef()

        try {
            // A zip whose hash matches the plugin's strong hash is unzipped again, so the network
            // is skipped.
            if (ZipHashChecker.matches(zipFile, plugin.getZipStrongHashing())) {
                ReactPush.BundleTrackerInstance.finishWithState(bundleName, LoadStage.UNZIP_BUNDLE, 0, "Zip file existed")
                finishTime.element = System.currentTimeMillis()
                FileUtil.unzip(zipFile, manager.bundleDir)
                manager.downloadBundle(bundleName, plugin, attempt)
                ReactPush.syncUtil.report(bundleName,
                        false, finishTime.element, System.currentTimeMillis())
                // The finally block still deletes the zip after this return.
                return
            }
        } catch (e: Exception) {
            // The size is read before the delete so the storage check below can compare against
            // it.
            val fileSize = if (bundleFile.exists()) bundleFile.length() else 0L
            FileUtil.delete(bundleFile)
            ReactPush.AppLogger.error(e)
            // finishTime is nonzero only if the failure happened after the cached-zip path began
            // unzipping.
            if (finishTime.element != 0L) {
                ReactPush.syncUtil.report(bundleName,
                        false, finishTime.element, System.currentTimeMillis())
            }
            // -40 means unzip failed while space was left; -41 means space was short or the error
            // said so.
            if (StorageUtil.availableBytes() > fileSize && !(e.message ?: "").contains("No space left", true)) {
                // unzip fail and there are enough storage to download another bundle
                ReactPush.BundleTrackerInstance.recordFailure(bundleName, -40, "Unzip error")
            } else {
                // unzip fail and there are not enough storage to download another bundle
                ReactPush.BundleTrackerInstance.recordFailure(bundleName, -41, e.message)
            }
        } finally {
            // The zip is removed on every path, so a later run never unzips a partial or bad file.
            FileUtil.delete(zipFile)
        }
        // This is reached when no valid cached zip exists or unzipping it failed.
        ReactPush.BundleTrackerInstance.finishWithState(bundleName, LoadStage.DOWNLOAD_BUNDLE)

        val r = BundleHttpDownloader(OkHttpClientProvider.getOkHttpClient(),
                zipFile.path,
                manager.bundleDir, plugin.getZipUrl(),
                DownloadResultHandler(manager, plugin, bundleName, attempt, zipFile,
                        bundleFile, totalSize, startTime, retryCount, finishTime),
                forceRedownload,
                BundleDownloadProgressListener(retryCount, attempt, bundleName, totalSize,
                        completedSize, startTime, finishTime)
        )
        // startTime is set before start() so the progress listener measures from here.
        startTime.element = System.currentTimeMillis()
        // Registration and the cancel check share a lock, so a cancel that clears activeDownloads
        // cannot miss this downloader.
        synchronized(manager.activeDownloads) {
            if (!manager.cancelled.get()) {
                manager.activeDownloads[bundleName] = r
            }
        }
        // This is checked again because a cancel after registration should stop the start.
        if (!manager.cancelled.get()) {
            r.start()
        }
    }
}
