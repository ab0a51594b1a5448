package com.dalveren.app.application.filedelivery

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.filedelivery.download.FileDownloader
import java.lang.reflect.InvocationTargetException

/**
 * 构建 [FileDownloader]：从存储读取远程配置（缺失或非法时使用默认值），
 * 创建 HTTP 传输层与上报器，并通过反射创建 SDK 实例。
 *
 * 客户端代码中用于注入初始化参数的地方是：
 * - [FileDownloader.DownloadOptions] 构造 —— 下载参数
 * - [LuBanDownloadReporter] 构造 —— reportSampleRate
 * - [OkHttpTransport] 构造 —— 默认 clientProvider（[NetworkConfigSupplier]）
 */
class FileDownloadSdkFactory : () -> FileDownloader {

    override fun invoke(): FileDownloader {

        // 先触发 FileDeliveryConfig2 的 lazy 初始化，再读取 application
        FileDeliveryConfig2.initLazy.value

        val application = FileDeliveryConfig2.application
            ?: AppContextHolder.get().application

        // --- 1. 下载参数 ---
        // 无合法存储值时使用常量默认值
        val downloadOptions = FileDownloader.DownloadOptions(
            maxConcurrentDownloads = FileDeliveryConfig.getStoredValue(FileDeliveryConfig.maxConcurrentDownloads) ?: 4,
            maxQueuedDownloads = FileDeliveryConfig.getStoredValue(FileDeliveryConfig.maxQueuedDownloads) ?: 128,
            maxDownloadBytes = (FileDeliveryConfig.getStoredValue(FileDeliveryConfig.maxDownloadMb)?.toLong() ?: 512L) * 1024L * 1024L,
            networkRetryCount = FileDeliveryConfig.getStoredValue(FileDeliveryConfig.networkRetryCount) ?: 0,
            maxTransportAttempts = FileDeliveryConfig.getStoredValue(FileDeliveryConfig.maxTransportAttempts) ?: 1,
        )

        // --- 2. 上报采样率 ---
        // 读取失败时回退到 0.01
        val reportSampleRate = runCatching {
            (FileDeliveryConfig.getStoredValue(FileDeliveryConfig.reportSampleRatePer10k) ?: 100) / 10000.0
        }.getOrDefault(0.01)

        // --- 3. HTTP 传输层与上报器 ---
        val httpTransport = OkHttpTransport()
        val reporter = LuBanDownloadReporter(reportSampleRate)

        // --- 4. 通过反射创建 SDK 实例 ---
        return try {
            val method = FileDownloader.ReflectionHolder.reflectMethod.value
            method.invoke(null, application, httpTransport, downloadOptions, reporter) as FileDownloader
        } catch (e: InvocationTargetException) {
            // Unwrapping the cause lets callers see the SDK's own exception instead of the
            // reflection wrapper.
            throw e.cause ?: e
        }
    }
}
