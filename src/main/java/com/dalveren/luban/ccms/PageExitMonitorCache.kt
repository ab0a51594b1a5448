package com.dalveren.luban.ccms

/**
 * Persists one PageExitMonitor config as flat key/value entries so load can rebuild it without the
 * remote config.
 */
object PageExitMonitorCache {
    val sampleRate = "PageExitMonitor_sampleRate"
    val sampleWhiteList = "PageExitMonitor_sampleWhiteList"
    val extraSampleRate = "PageExitMonitor_extraSampleRate"
    val extraMaxSize = "PageExitMonitor_extraMaxSize"

    // List size is stored under "<prefix><key>", entries under "<prefix>_<key>_<index>"
    fun save(pageExitMonitor: CcmsApmConfig.PageExitMonitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", pageExitMonitor.sampleRate)
        // A null list is stored as size 0, so load returns an empty list rather than null.
        CacheHelper.encode("$prefix$sampleWhiteList", pageExitMonitor.sampleWhiteList?.size ?: 0)
        pageExitMonitor.sampleWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", item)
        }

        CacheHelper.encode("$prefix$extraSampleRate", pageExitMonitor.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", pageExitMonitor.extraMaxSize)
    }

    fun load(prefix: String = ""): CcmsApmConfig.PageExitMonitor {
        return CcmsApmConfig.PageExitMonitor().also {
            // The new object's default is passed as fallback, but a null decode result still
            // becomes 0, not the default.
            it.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", it.sampleRate) ?: 0

            // Missing size key means no entries are read; stale index keys beyond the stored size
            // are ignored.
            val whiteListSize = CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0
            it.sampleWhiteList = (0 until whiteListSize).map { index ->
                CacheHelper.decodeString("${prefix}_${sampleWhiteList}_$index", "") ?: ""
            }

            it.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", it.extraSampleRate) ?: 0
            it.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", it.extraMaxSize) ?: 0
        }
    }
}
