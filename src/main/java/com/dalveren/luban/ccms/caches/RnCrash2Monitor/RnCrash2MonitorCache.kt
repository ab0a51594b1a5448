package com.dalveren.luban.ccms.caches.RnCrash2Monitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * Maps each RnCrash2Monitor field to a fixed storage key so load and save stay symmetric; renaming
 * a key orphans values already stored under the old one.
 */
object RnCrash2MonitorCache {
    val sampleRate = "RnCrash2Monitor_sampleRate"
    val attributeSampleRate = "RnCrash2Monitor_attributeSampleRate"
    val sampleWhiteList = "RnCrash2Monitor_sampleWhiteList"
    val recordNativeThreads = "RnCrash2Monitor_recordNativeThreads"
    val rnNonFatalSampleRate = "RnCrash2Monitor_rnNonFatalSampleRate"
    val rnNonFatalAttributeSampleRate = "RnCrash2Monitor_rnNonFatalAttributeSampleRate"
    val extraSampleRate = "RnCrash2Monitor_extraSampleRate"
    val extraMaxSize = "RnCrash2Monitor_extraMaxSize"

    /**
     * Starts from a fresh model so each field's own default is the fallback when its key is
     * absent; a null decode result becomes 0 or false.
     */
    fun load(prefix: String = ""): CcmsApmConfig.RnCrash2Monitor {
        val model = CcmsApmConfig.RnCrash2Monitor()

        model.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", model.sampleRate) ?: 0
        model.attributeSampleRate = CacheHelper.decodeInt("$prefix$attributeSampleRate", model.attributeSampleRate) ?: 0
        // The list size is stored under the base key, each element under "<prefix>_<key>_<index>"
        model.sampleWhiteList = mutableListOf<String>().apply {
            // A missing or null count yields an empty list, and a count of 0 never reads any
            // element keys.
            for (i in 0 until (CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0)) {
                // Element keys add an underscore after the prefix while scalar keys do not, so
                // with prefix "p" the first element is "p_RnCrash2Monitor_sampleWhiteList_0".
                add(CacheHelper.decodeString("${prefix}_${sampleWhiteList}_$i", "") ?: "")
            }
        }
        model.recordNativeThreads = CacheHelper.decodeBoolean("$prefix$recordNativeThreads", model.recordNativeThreads) ?: false
        model.rnNonFatalSampleRate = CacheHelper.decodeInt("$prefix$rnNonFatalSampleRate", model.rnNonFatalSampleRate) ?: 0
        model.rnNonFatalAttributeSampleRate = CacheHelper.decodeInt("$prefix$rnNonFatalAttributeSampleRate", model.rnNonFatalAttributeSampleRate) ?: 0
        model.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", model.extraSampleRate) ?: 0
        model.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", model.extraMaxSize) ?: 0

        return model
    }

    fun save(model: CcmsApmConfig.RnCrash2Monitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", model.sampleRate)
        CacheHelper.encode("$prefix$attributeSampleRate", model.attributeSampleRate)
        // The count is written before the elements and a null list is stored as 0, so it loads
        // back as an empty list rather than null.
        CacheHelper.encode("$prefix$sampleWhiteList", model.sampleWhiteList?.size ?: 0)
        // Elements past a shorter new count are left in storage but never read, because load stops
        // at the stored count.
        model.sampleWhiteList?.forEachIndexed { index, element ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", element)
        }
        CacheHelper.encode("$prefix$recordNativeThreads", model.recordNativeThreads)
        CacheHelper.encode("$prefix$rnNonFatalSampleRate", model.rnNonFatalSampleRate)
        CacheHelper.encode("$prefix$rnNonFatalAttributeSampleRate", model.rnNonFatalAttributeSampleRate)
        CacheHelper.encode("$prefix$extraSampleRate", model.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", model.extraMaxSize)
    }
}
