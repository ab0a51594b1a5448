package com.dalveren.app.container.dre.packagemanager

import com.dalveren.app.container.dre.DownloadCallback
import com.dalveren.app.container.perf.PerfMonitor
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.TaskExecutorProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.threadpool.ThreadPoolType

class AssetDownloader : IDREAssetDownloader {

    // -------------------------------------------------------------------------
    // StabilityConfig: app_performance.dre_asset_file_download_sdk
    // 值 "true" → RMS 模式下 bundle 走 FileDownloadSdk；其他值或 key 不存在 → 走原线程池
    // 仅影响 RMS 模式，CCMS 模式始终走 CcmsConfigManager 不受此开关影响
    // -------------------------------------------------------------------------

    override fun download(
        url: String,
        destDir: String,
        fileName: String?,
        md5: String,
        onDownloadListener: IDREAssetDownloader.OnDownloadListener
    ) {
        // The downloader path is picked per call in RMS mode. The SDK flag is read once per
        // process, while the RMS switch is checked every time.
        if (DreRmsConfigUtil.isRmsEnabled()) {
            if (!useFileDownloadSdk.value) {
                val downloader = FileDownloader()
                val downloadCallback = ThreadPoolDownloadCallback(onDownloadListener, url)
                val task = TaskExecutorProvider.get().createTask(ThreadPoolType.IO)
                task.callback = DownloadTask(downloader, url, md5, destDir, fileName, downloadCallback)
                task.errorHandler = DownloadErrorHandler(downloader, downloadCallback)
                task.start()
                return
            }
            val callback = BundleDownloadCallback(onDownloadListener, url)
            // These early checks fail through the callback, so the listener always hears about a
            // bad request instead of the method throwing.
            if (fileName == null || fileName.trim().isEmpty()) {
                callback.onFailure(1, "FileDownloadSdk: bundle file name is missing")
                return
            }
            // "EMPTY_MD5" is the marker AssetConfigProvider returns for an empty manifest, so it
            // counts as a missing hash here.
            if (md5.trim().isEmpty() || "EMPTY_MD5" == md5) {
                callback.onFailure(3, "FileDownloadSdk: bundle MD5 is missing")
                return
            }

            val context = AppContextHolder.getInstance().getContext()
            val relativePath: String
            try {
                // The download request takes a path relative to filesDir. Both paths are
                // canonicalised first, so ".." or symlinks cannot point outside it. For example,
                // filesDir /data/x/files with destination /data/x/files/dre/a.js gives "dre/a.js".
                val destFile = java.io.File(destDir, fileName)
                // The trailing separator stops a sibling directory such as "files2" from passing
                // the prefix check.
                val basePath = context.filesDir.canonicalPath + java.io.File.separator
                val canonicalDestFile = destFile.canonicalPath
                if (!canonicalDestFile.startsWith(basePath)) {
                    callback.onFailure(
                        1,
                        "FileDownloadSdk: bundle destination is outside filesDir"
                    )
                    return
                }
                relativePath = canonicalDestFile.substring(basePath.length)
            } catch (error: java.io.IOException) {
                callback.onFailure(1, "FileDownloadSdk: ${error.message}")
                return
            }
            // FileDownloader may be unregistered, and that case is reported through the callback
            // rather than crashing.
            val service = ServiceRouter
                .getService(com.dalveren.app.infra.filedelivery.download.FileDownloader::class.java)
            if (service == null) {
                callback.onFailure(
                    1,
                    "FileDownloadSdk: service is not registered or initialized"
                )
                return
            }
            try {
                FileDownloadLauncher.startDownload(
                    callback,
                    com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadRequest(
                        url,
                        relativePath,
                        md5,
                        com.dalveren.app.infra.filedelivery.download.FileDownloader.HashAlgorithm.MD5,
                        null,
                        headers = java.util.Collections.emptyMap(),
                        priority = com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadPriority.BACKGROUND,
                        namespace = "dre",
                        identityTag = relativePath,
                    ),
                    service,
                    true,
                )
            } catch (error: Exception) {
                callback.onFailure(1, "FileDownloadSdk: ${error.message}")
            }
        } else {
            // CCMS 模式：由 CcmsConfigManager 下载
            if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                synchronized(com.dalveren.app.remoteconfig.util.CcmsConfigManager::class.java) {
                    if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                        val factory = com.dalveren.app.remoteconfig.util.CcmsConfigManager.factory
                            ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                        com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance =
                            com.dalveren.app.remoteconfig.util.CcmsConfigManager(factory.create())
                    }
                }
            }
            // CCMS performs the download itself. Its result code of 0 means success, see
            // CcmsDownloadCallback.
            com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance!!.downloadFile(
                url, destDir, fileName, md5, CcmsDownloadCallback(onDownloadListener, url)
            )
        }
    }

    /** 线程池下载回调适配（原逻辑） */
    private inner class ThreadPoolDownloadCallback(
        private val listener: IDREAssetDownloader.OnDownloadListener,
        private val url: String
    ) : DownloadCallback {
        override fun onProgress(progress: Int) {}

        override fun onSuccess(destPath: String) {
            // Success is reported with an empty string rather than destPath. The same holds for
            // all three adapters.
            listener.onDownloadSuccess("")
        }

        override fun onFailure(errorCode: Int, errorMsg: String) {
            PerfMonitor.report(
                null, "onBundleDownloadFailed", mapOf(
                    "url" to url, "errorCode" to errorCode.toString(), "errorMsg" to errorMsg)
            )
            listener.onDownloadFailed(errorCode, errorMsg)
        }
    }

    /** CCMS 下载回调适配 */
    private inner class CcmsDownloadCallback(
        private val listener: IDREAssetDownloader.OnDownloadListener,
        private val url: String
    ) : com.dalveren.app.remoteconfig.ccms.CcmsCallback {
        override fun onProgress(offset: Int, total: Long, speed: Long) {}

        /**
         * Any non-zero code counts as a failure and is reported together with the url.
         */
        override fun onResult(code: Int, msg: String) {
            if (code == 0) {
                listener.onDownloadSuccess("")
            } else {
                PerfMonitor.report(
                    null, "onBundleDownloadFailed", mapOf(
                    "url" to url, "errorCode" to code.toString(), "errorMsg" to msg)
                )
                listener.onDownloadFailed(code, msg)
            }
        }
    }

    private inner class BundleDownloadCallback(
        private val listener: IDREAssetDownloader.OnDownloadListener,
        private val url: String
    ) : DownloadCallback {
        override fun onProgress(progress: Int) = Unit

        override fun onSuccess(destPath: String) {
            listener.onDownloadSuccess("")
        }

        override fun onFailure(errorCode: Int, errorMsg: String) {
            PerfMonitor.report(
                null,
                "onBundleDownloadFailed",
                mapOf("url" to url, "errorCode" to errorCode.toString(), "errorMsg" to errorMsg),
            )
            listener.onDownloadFailed(errorCode, errorMsg)
        }
    }

    /**
     * Shared by every AssetDownloader instance for the life of the process.
     */
    companion object {
        /**
         * app_performance.dre_asset_file_download_sdk = "true" 时启用新路径。
         * 修改配置后需重启 app（value delegate 只在首次访问时读取一次）。
         */
        val useFileDownloadSdk = lazy {
            // Only the exact string "true" enables the SDK path. A missing key defaults to
            // "false".
            StabilityConfigProvider.get()
                .getString("app_performance.dre_asset_file_download_sdk", "false") == "true"
        }
    }
}
