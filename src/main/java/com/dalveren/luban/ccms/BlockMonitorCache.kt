package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

object BlockMonitorCache {
    @JvmField
    var perfEntry: IAFz3z? = null

    fun load(prefix: String = ""): CcmsApmConfig.BlockMonitor {
        perfEntry?.let { entry ->
            val result = ShPerfB.perf(arrayOf<Any?>(prefix), this, entry, false, 154588, arrayOf<Class<*>>(String::class.java), CcmsApmConfig.BlockMonitor::class.java)
            if (result[0] as Boolean) return result[1] as CcmsApmConfig.BlockMonitor
        }
        val blcokMonitor = CcmsApmConfig.BlockMonitor()
        // Each field falls back to its current default when no key is stored, and to 0 if the
        // decoder returns null. So a missing entry keeps the default, not zero.
        blcokMonitor.sampleRate = CacheHelper.decodeInt("${prefix}${sampleRate}", blcokMonitor.sampleRate) ?: 0
        blcokMonitor.attributeSampleRate = CacheHelper.decodeInt("${prefix}${attributeSampleRate}", blcokMonitor.attributeSampleRate) ?: 0
        blcokMonitor.inputSampleRate = CacheHelper.decodeInt("${prefix}${inputSampleRate}", blcokMonitor.inputSampleRate) ?: 0
        blcokMonitor.uiLagThreshold = CacheHelper.decodeLong("${prefix}${uiLagThreshold}", blcokMonitor.uiLagThreshold) ?: 0L
        blcokMonitor.uiLagStackThreshold = CacheHelper.decodeLong("${prefix}${uiLagStackThreshold}", blcokMonitor.uiLagStackThreshold) ?: 0L

        val tmpSampleWhiteList = mutableListOf<String>()
        // The list is stored as a count under the plain key plus one entry per index. The entry
        // keys have an extra underscore after the prefix. With prefix "a", the count is at
        // "aBlockMonitor_sampleWhiteList" and the first entry is at
        // "a_BlockMonitor_sampleWhiteList_0". A missing count loads an empty list.
        val sampleWhiteListCount = CacheHelper.decodeInt("${prefix}${sampleWhiteList}", 0) ?: 0
        repeat(sampleWhiteListCount) { index ->
            tmpSampleWhiteList.add(CacheHelper.decodeString("${prefix}_${sampleWhiteList}_${index}", "") ?: "")
        }
        blcokMonitor.sampleWhiteList = tmpSampleWhiteList
        blcokMonitor.extraSampleRate = CacheHelper.decodeInt("${prefix}${extraSampleRate}", blcokMonitor.extraSampleRate) ?: 0
        blcokMonitor.extraMaxSize = CacheHelper.decodeInt("${prefix}${extraMaxSize}", blcokMonitor.extraMaxSize) ?: 0
        return blcokMonitor
    }

    fun save(blockMonitor: CcmsApmConfig.BlockMonitor, prefix: String = "") {
        // The hook is consulted only when perfEntry is set. If it claims the call, nothing is
        // written to the cache.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                arrayOf<Any?>(blockMonitor, prefix),
                this,
                perfEntry,
                false,
                154586,
                arrayOf<Class<*>>(CcmsApmConfig.BlockMonitor::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            ShPerfC.perf(
                arrayOf<Any?>(blockMonitor, prefix),
                this,
                perfEntry,
                false,
                154586,
                arrayOf<Class<*>>(CcmsApmConfig.BlockMonitor::class.java, String::class.java),
                Void.TYPE
            )
            return
        }
        CacheHelper.encode("${prefix}${sampleRate}", blockMonitor.sampleRate)
        CacheHelper.encode("${prefix}${attributeSampleRate}", blockMonitor.attributeSampleRate)
        CacheHelper.encode("${prefix}${inputSampleRate}", blockMonitor.inputSampleRate)
        CacheHelper.encode("${prefix}${uiLagThreshold}", blockMonitor.uiLagThreshold)
        CacheHelper.encode("${prefix}${uiLagStackThreshold}", blockMonitor.uiLagStackThreshold)
        // A null whitelist stores count 0, so load gets back an empty list, never null.
        CacheHelper.encode("${prefix}${sampleWhiteList}", blockMonitor.sampleWhiteList?.size ?: 0)

        // Entries past the new count from an earlier, longer save are not removed. They are
        // harmless because load reads only up to the count.
        blockMonitor.sampleWhiteList?.forEachIndexed { index, url ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_${index}", url)
        }
        CacheHelper.encode("${prefix}${extraSampleRate}", blockMonitor.extraSampleRate)
        CacheHelper.encode("${prefix}${extraMaxSize}", blockMonitor.extraMaxSize)
    }

    /**
     * These key names must stay the same between save and load, or previously cached values become
     * unreadable.
     */
    val sampleRate = "BlockMonitor_sampleRate"
    val attributeSampleRate = "BlockMonitor_attributeSampleRate"
    val inputSampleRate = "BlockMonitor_inputSampleRate"
    val uiLagThreshold = "BlockMonitor_uiLagThreshold"
    val uiLagStackThreshold = "BlockMonitor_uiLagStackThreshold"
    val sampleWhiteList = "BlockMonitor_sampleWhiteList"
    val extraSampleRate = "BlockMonitor_extraSampleRate"
    val extraMaxSize = "BlockMonitor_extraMaxSize"
}
