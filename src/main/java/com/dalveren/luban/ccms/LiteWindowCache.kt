package com.dalveren.luban.ccms

import com.dalveren.luban.ccms.CcmsApmConfig.LiteWindow

/**
 * Keys are plain strings, so renaming one orphans any values already cached under it.
 */
object LiteWindowCache {

    val sampleRate = "LiteWindow_sampleRate"
    val sampleWhiteList = "LiteWindow_sampleWhiteList"
    val enable = "LiteWindow_enable"
    val osVersions = "LiteWindow_osVersions"
    val brandBlackList = "LiteWindow_brandBlackList"
    val modelBlackList = "LiteWindow_modelBlackList"
    val delayShow = "LiteWindow_delayShow"
    val alive = "LiteWindow_alive"
    val interval = "LiteWindow_interval"
    val maxShowTimes = "LiteWindow_maxShowTimes"
    val maxClickTimes = "LiteWindow_maxClickTimes"
    val onRestart = "LiteWindow_onRestart"
    val pageIds = "LiteWindow_pageIds"
    val extraSampleRate = "LiteWindow_extraSampleRate"
    val extraMaxSize = "LiteWindow_extraMaxSize"

    // Lists are stored as a count under "<prefix><key>" and items under "<prefix>_<key>_<index>".
    fun load(prefix: String = ""): LiteWindow {
        // Fresh defaults serve as fallbacks for scalar keys that were never saved.
        val liteWindow = LiteWindow()
        // Falls back to the LiteWindow() default when the key is absent. A null from decodeInt
        // becomes 0, not the default.
        liteWindow.sampleRate =
            CacheHelper.decodeInt("$prefix$sampleRate", liteWindow.sampleRate) ?: 0

        val sampleWhiteListSize =
            CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0
        val list0: MutableList<String> = mutableListOf()
        // A missing or negative count makes this range empty, so the list loads empty rather than
        // null.
        for (i in 0 until sampleWhiteListSize) {
            // A missing item becomes an empty string, so the list keeps the stored count. With an
            // empty prefix the key is "_LiteWindow_sampleWhiteList_0".
            val item =
                CacheHelper.decodeString("${prefix}_${sampleWhiteList}_$i", "") ?: ""
            list0.add(item)
        }
        liteWindow.sampleWhiteList = list0

        liteWindow.enable =
            CacheHelper.decodeBoolean("$prefix$enable", liteWindow.enable) ?: false

        val osVersionsSize =
            CacheHelper.decodeInt("$prefix$osVersions", 0) ?: 0
        liteWindow.osVersions = mutableListOf<Int>().apply {
            for (i in 0 until osVersionsSize) {
                // A missing entry reads as 0, so absent entries cannot be told apart from a stored
                // 0.
                val item = CacheHelper.decodeInt("${prefix}_${osVersions}_$i", 0) ?: 0
                add(item)
            }
        }

        val brandBlackListSize = CacheHelper.decodeInt("$prefix$brandBlackList", 0) ?: 0
        val list1: MutableList<String> = mutableListOf()
        for (i in 0 until brandBlackListSize) {
            val item =
                CacheHelper.decodeString("${prefix}_${brandBlackList}_$i", "") ?: ""
            list1.add(item)
        }
        liteWindow.brandBlackList = list1

        val modelBlackListSize = CacheHelper.decodeInt("$prefix$modelBlackList", 0) ?: 0
        val list2: MutableList<String> = mutableListOf()
        for (i in 0 until modelBlackListSize) {
            val item =
                CacheHelper.decodeString("${prefix}_${modelBlackList}_$i", "") ?: ""
            list2.add(item)
        }
        liteWindow.modelBlackList = list2

        liteWindow.delayShow =
            CacheHelper.decodeLong("$prefix$delayShow", liteWindow.delayShow) ?: 0L
        liteWindow.alive =
            CacheHelper.decodeLong("$prefix$alive", liteWindow.alive) ?: 0L
        liteWindow.interval =
            CacheHelper.decodeLong("$prefix$interval", liteWindow.interval) ?: 0L
        liteWindow.maxShowTimes =
            CacheHelper.decodeInt("$prefix$maxShowTimes", liteWindow.maxShowTimes) ?: 0
        liteWindow.maxClickTimes =
            CacheHelper.decodeInt("$prefix$maxClickTimes", liteWindow.maxClickTimes) ?: 0
        liteWindow.onRestart =
            CacheHelper.decodeBoolean("$prefix$onRestart", liteWindow.onRestart) ?: false

        val pageIdsSize = CacheHelper.decodeInt("$prefix$pageIds", 0) ?: 0
        liteWindow.pageIds = mutableListOf<String>().apply {
            for (i in 0 until pageIdsSize) {
                val item = CacheHelper.decodeString("${prefix}_${pageIds}_$i", "") ?: ""
                add(item)
            }
        }

        liteWindow.extraSampleRate =
            CacheHelper.decodeInt("$prefix$extraSampleRate", liteWindow.extraSampleRate) ?: 0
        liteWindow.extraMaxSize =
            CacheHelper.decodeInt("$prefix$extraMaxSize", liteWindow.extraMaxSize) ?: 0
        return liteWindow
    }

    /**
     * Writes every field under the same prefix that load reads. The key strings must stay in step
     * with load, or saved values are silently ignored.
     */
    fun save(liteWindow: LiteWindow, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", liteWindow.sampleRate)
        // The count key is what load trusts. A null list is stored as 0 and comes back as an empty
        // list, not null.
        CacheHelper.encode("$prefix$sampleWhiteList", liteWindow.sampleWhiteList?.size ?: 0)
        // Items past a shorter new size are not removed. Load never reads them because it stops at
        // the stored count. For example, saving 3 items and then 1 leaves indices 1 and 2 in the
        // cache.
        liteWindow.sampleWhiteList?.forEachIndexed { i, item ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$i", item)
        }
        CacheHelper.encode("$prefix$enable", liteWindow.enable)
        CacheHelper.encode("$prefix$osVersions", liteWindow.osVersions?.size ?: 0)
        liteWindow.osVersions?.forEachIndexed { i, item ->
            CacheHelper.encode("${prefix}_${osVersions}_$i", item)
        }
        CacheHelper.encode("$prefix$brandBlackList", liteWindow.brandBlackList?.size ?: 0)
        liteWindow.brandBlackList?.forEachIndexed { i, item ->
            CacheHelper.encode("${prefix}_${brandBlackList}_$i", item)
        }
        CacheHelper.encode("$prefix$modelBlackList", liteWindow.modelBlackList?.size ?: 0)
        liteWindow.modelBlackList?.forEachIndexed { i, item ->
            CacheHelper.encode("${prefix}_${modelBlackList}_$i", item)
        }
        CacheHelper.encode("$prefix$delayShow", liteWindow.delayShow)
        CacheHelper.encode("$prefix$alive", liteWindow.alive)
        CacheHelper.encode("$prefix$interval", liteWindow.interval)
        CacheHelper.encode("$prefix$maxShowTimes", liteWindow.maxShowTimes)
        CacheHelper.encode("$prefix$maxClickTimes", liteWindow.maxClickTimes)
        CacheHelper.encode("$prefix$onRestart", liteWindow.onRestart)
        CacheHelper.encode("$prefix$pageIds", liteWindow.pageIds?.size ?: 0)
        liteWindow.pageIds?.forEachIndexed { i, item ->
            CacheHelper.encode("${prefix}_${pageIds}_$i", item)
        }
        CacheHelper.encode("$prefix$extraSampleRate", liteWindow.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", liteWindow.extraMaxSize)
    }
}
