package com.dalveren.app.bridges.rn.qrcode

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.luban.LuBanSDK
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared utility for ABTesting-driven QR/Barcode scan experiment gating.
 */
object ScanExperimentConfig {

    enum class ScanType(val key: String) {
        LIVE("live"),
        IMAGE("image"),
        SCANNER("scanner"),
    }

    private data class Config(
        val live: List<String>,
        val image: List<String>,
        val scanner: List<String>,
    )

    @Volatile
    private var cachedConfigJson: String? = null

    @Volatile
    private var cachedConfig: Config? = null

    private val hmsAvailable: Boolean by lazy {
        HmsAvailabilityCheck().invoke() as Boolean
    }

    /** Returns ABTesting scan_exp ID, or null if SDK not ready or value is not positive. */
    fun getScanExperiment(): Long? =
        runCatching {
            ABTestingConfigManager.instance
                ?.takeIf { it.controller?.isReady == true }
                ?.let {
                    ABTestingConfigManager.getInstance()
                        .controller
                        .getLongConfig("android_scanner_unify")
                }
        }.getOrNull()?.takeIf { it > 0L }

    fun getCurrentPageId(): String =
        runCatching { LuBanSDK.pageInfo().pageId }.getOrDefault("")

    fun appendScanParams(
        params: String?,
        mode: ScanType,
        pageId: String,
        scanSourceName: String? = null,
    ): String {
        val base = params.orEmpty()
        val scanExp = getScanExperiment()
        // Parameters are left as given unless an experiment ID or a parsed config exists.
        if (scanExp == null && loadConfig() == null) return base
        return runCatching {
            // Non-object input is replaced by a fresh object; a parse failure returns the base
            // string unchanged.
            val json = if (base.startsWith("{")) JSONObject(base) else JSONObject()
            // -1 marks that no positive experiment ID was available.
            json.put("scan_exp", scanExp ?: -1L)
            json.put("scan_page", pageId)
            json.put("hms_available", hmsAvailable)
            json.put("hms_eligible", isModeEnabledForPage(mode, pageId))
            scanSourceName?.let { json.put("scan_source", it) }
            json.toString()
        }.getOrDefault(base)
    }

    private fun loadConfig(): Config? {
        val json = runCatching {
            ABTestingConfigManager.instance
                ?.takeIf { it.controller?.isReady == true }
                ?.run { ABTestingConfigManager.getInstance().getFeatureString("android_scanner_unify") }
                .orEmpty()
        }.getOrDefault("")
        // Reparses only when the raw string changes; an unchanged blank or invalid string returns
        // the cached null.
        if (json == cachedConfigJson) return cachedConfig
        var config: Config? = null
        if (json.isNotBlank()) {
            // Malformed JSON yields a null config, which disables every mode.
            config = runCatching {
                val obj = JSONObject(json)
                Config(
                    live = parseStringList(obj.optJSONArray(ScanType.LIVE.key)),
                    image = parseStringList(obj.optJSONArray(ScanType.IMAGE.key)),
                    scanner = parseStringList(obj.optJSONArray(ScanType.SCANNER.key)),
                )
            }.getOrNull()
        }
        cachedConfig = config
        cachedConfigJson = json
        return config
    }

    /**
     * Returns true only when a non-empty keyword configured for the given mode is contained in the
     * page ID and HMS is available.
     */
    fun isModeEnabledForPage(mode: ScanType, pageId: String): Boolean {
        // An empty page ID would match no keyword, so it is rejected before loading config.
        if (pageId.isEmpty()) return false
        val config = loadConfig()
        val keywords = when (mode) {
            ScanType.LIVE -> config?.live
            ScanType.IMAGE -> config?.image
            ScanType.SCANNER -> config?.scanner
        }.orEmpty()
        // Requires both a keyword match and HMS availability; example: keyword "scan" matches page
        // "product_scan_page".
        return keywords.any { it.isNotEmpty() && pageId.contains(it) } && hmsAvailable
    }

    private fun parseStringList(array: JSONArray?): List<String> {
        if (array == null) return emptyList()
        val result = mutableListOf<String>()
        for (i in 0 until array.length()) {
            val value = array.optString(i)
            // optString returns an empty string for missing values, so empty entries are dropped.
            if (value.isNotEmpty()) result.add(value)
        }
        return result
    }
}
