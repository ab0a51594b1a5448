package com.dalveren.luban.ccms

/**
 * Persists one RNLagMonitor config under keys built from prefix, so different prefixes keep
 * separate copies.
 */
object RNLagMonitorCache {
    val sampleRate = "RNLagMonitor_sampleRate"
    val noDetectScrollingPageList = "RNLagMonitor_noDetectScrollingPageList"
    val sampleWhiteList = "RNLagMonitor_sampleWhiteList"
    val extraSampleRate = "RNLagMonitor_extraSampleRate"
    val extraMaxSize = "RNLagMonitor_extraMaxSize"

    // List size is stored under "<prefix><key>", entries under "<prefix>_<key>_<index>"
    fun save(rNLagMonitor: CcmsApmConfig.RNLagMonitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", rNLagMonitor.sampleRate)

        // Each list writes its size first; load reads exactly that many indexed entries, so size
        // and entries must be saved together.
        CacheHelper.encode("$prefix$noDetectScrollingPageList", rNLagMonitor.noDetectScrollingPageList?.size ?: 0)
        // Entry keys carry an extra underscore before the key name, which keeps them apart from
        // the size key for the same prefix.
        rNLagMonitor.noDetectScrollingPageList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${noDetectScrollingPageList}_${index}", item)
        }

        CacheHelper.encode("$prefix$sampleWhiteList", rNLagMonitor.sampleWhiteList?.size ?: 0)
        rNLagMonitor.sampleWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", item)
        }

        CacheHelper.encode("$prefix$extraSampleRate", rNLagMonitor.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", rNLagMonitor.extraMaxSize)
    }

    fun load(prefix: String = ""): CcmsApmConfig.RNLagMonitor {
        return CcmsApmConfig.RNLagMonitor().also {
            // Falls back to the field default when the key is absent; null from decodeInt becomes
            // 0.
            it.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", it.sampleRate) ?: 0

            val noDetectScrollingPageListSize = CacheHelper.decodeInt("$prefix$noDetectScrollingPageList", 0) ?: 0
            // A missing entry within the stored size becomes an empty string, so the list length
            // always matches the stored size.
            it.noDetectScrollingPageList = (0 until noDetectScrollingPageListSize).map { index ->
                CacheHelper.decodeString("${prefix}_${noDetectScrollingPageList}_${index}", "") ?: ""
            }

            val sampleWhiteListSize = CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0
            it.sampleWhiteList = (0 until sampleWhiteListSize).map { index ->
                CacheHelper.decodeString("${prefix}_${sampleWhiteList}_$index", "") ?: ""
            }

            it.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", it.extraSampleRate) ?: 0
            it.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", it.extraMaxSize) ?: 0
        }
    }
}
