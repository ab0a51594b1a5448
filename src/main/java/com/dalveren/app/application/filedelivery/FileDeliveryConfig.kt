package com.dalveren.app.application.filedelivery

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import org.json.JSONObject

/**
 * File Delivery SDK 远程配置管理。
 *
 * 配置存储在 CCMS 模块 shopee_platform-android 的 string key 中：
 * - file_delivery → 下载参数（重试次数、并发、下载大小等）
 * - concurrency → 并发调度参数
 *
 * CCMS 值为 JSON 对象格式，示例：
 * ```json
 * {
 *   "maxConcurrentDownloads": 5,
 *   "maxQueuedDownloads": 200,
 *   "maxDownloadMb": 1024,
 *   "networkRetryCount": 3,
 *   "maxTransportAttempts": 3,
 *   "reportSampleRatePer10k": 100
 * }
 * ```
 * 字段缺失或值非法时跳过该字段，使用代码默认值。
 *
 * 由 [FileDeliveryConfigListener] 在配置推送时重新加载。
 *
 * SDK 采样率由 CCMS 下发。
 */
internal object FileDeliveryConfig {

    // ========== 配置区域 ==========

    // -- file_delivery: 下载参数 --

    val maxConcurrentDownloads = ConfigEntry("maxConcurrentDownloads", 1..16)
    /**
     * Zero is allowed here, so a stored 0 queue limit is a legal value and is distinct from the -1
     * "absent" marker.
     */
    val maxQueuedDownloads = ConfigEntry("maxQueuedDownloads", 0..1024)
    val maxDownloadMb = ConfigEntry("maxDownloadMb", 1..2048)
    val networkRetryCount = ConfigEntry("networkRetryCount", 0..5)
    val maxTransportAttempts = ConfigEntry("maxTransportAttempts", 1..5)
    /**
     * Expressed per ten thousand, so 100 means a 1% sample rate once divided by 10000.0 in the
     * factory.
     */
    val reportSampleRatePer10k = ConfigEntry("reportSampleRatePer10k", 0..10000)

    /**
     * loadConfig writes exactly these entries for the file_delivery key; an entry left out of this
     * list is never refreshed from CCMS.
     */
    val fileDeliveryEntries = listOf(
        maxConcurrentDownloads,
        maxQueuedDownloads,
        maxDownloadMb,
        networkRetryCount,
        maxTransportAttempts,
        reportSampleRatePer10k,
    )

    // -- concurrency: 并发调度参数 --

    @JvmField val reservedForUi = ConfigEntry("reservedForUi", 0..4)
    @JvmField val backgroundLimit = ConfigEntry("backgroundLimit", 1..8)
    @JvmField val keepAliveSeconds = ConfigEntry("keepAliveSeconds", 1..600)
    @JvmField val maxBlockingCompensation = ConfigEntry("maxBlockingCompensation", 0..32)
    @JvmField val blockDetectMs = ConfigEntry("blockDetectMs", 50..5000)

    /**
     * Same rule for the concurrency key: only entries listed here are loaded and stored.
     */
    val concurrencyEntries = listOf(
        reservedForUi,
        backgroundLimit,
        keepAliveSeconds,
        maxBlockingCompensation,
        blockDetectMs,
    )

    /** 默认 ConcurrencyConfig */
    @JvmField val defaultTaskOptions = ConcurrencyConfig()

    // 每个 ConfigEntry 自带 storageKey = "filedelivery_" + key
    private val taskDispatcher = lazy(ApmConfigSupplier())

    /**
     * 配置项：CCMS JSON 字段名 + 合法取值范围 + 存储 key（自动派生 = "filedelivery_" + key）
     */
    class ConfigEntry(val key: String, val range: IntRange) {
        // Storage is keyed by this derived name, so renaming a JSON key also moves its stored
        // value and drops the old one.
        val storageKey: String = "filedelivery_$key"
    }

    /**
     * 从 CCMS 读取指定 key 的配置并写入存储。
     */
    fun loadConfig(configKey: String, entries: List<ConfigEntry>) {
        // CCMS 工厂未设置时 getInstance 会抛出异常，不会执行任何 put
        val ccms = CcmsConfigManager.getInstance()
        val module = "shopee_platform-android"
        val raw = ccms.getStringConfig(module, configKey, null)
        val json = if (raw.isNullOrBlank()) null else runCatching { JSONObject(raw) }.getOrNull()
        val store = taskDispatcher.value
        for (entry in entries) {
            // A missing key, non-numeric value or out-of-range number all collapse to null here,
            // e.g. networkRetryCount 9 with range 0..5 is dropped.
            val parsed = json?.takeIf { it.has(entry.key) }?.optInt(entry.key, -1)
                ?.takeIf { it in entry.range }
            // Writing -1 instead of skipping clears any earlier stored value, so a removed or
            // invalid field falls back to the code default on next read.
            store.setInt(parsed ?: -1, entry.storageKey)
        }
    }

    /**
     * 读取配置值。无存储值时返回 null（由调用方决定默认值）。
     */
    fun getStoredValue(entry: ConfigEntry): Int? {
        val store = taskDispatcher.value
        val v = store.sharedPreferences?.getInt(entry.storageKey, -1) ?: -1
        // The range is checked again on read, so a value stored under an older, wider range is
        // rejected rather than trusted.
        return if (v == -1 || v !in entry.range) null else v
    }
}
