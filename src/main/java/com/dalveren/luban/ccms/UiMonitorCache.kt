package com.dalveren.luban.ccms

/**
 * Persists CcmsApmConfig.UiMonitor field by field through CacheHelper; the prefix lets several
 * copies be kept side by side under distinct keys.
 */
object UiMonitorCache {

    val sampleRate = "UiMonitor_sampleRate"
    val fpsMinThreshold = "UiMonitor_fpsMinThreshold"
    val fpsCollectInternal = "UiMonitor_fpsCollectInternal"
    val uiLagThreshold = "UiMonitor_uiLagThreshold"
    val triggerFrameGraphThreshold = "UiMonitor_triggerFrameGraphThreshold"
    val frameGraphType = "UiMonitor_frameGraphType"
    val enableDumpFastStack = "UiMonitor_enableDumpFastStack"
    val noDetectScrollingPageList = "UiMonitor_noDetectScrollingPageList"

    val sampleWhiteList = "UiMonitor_sampleWhiteList"

    val bucketList = "UiMonitor_bucketList"

    val scenarioSampleRates = "UiMonitor_scenarioSampleRates"

    val singleScrollPages = "UiMonitor_singleScrollPages"
    val singleScrollLength = "UiMonitor_singleScrollLength"
    val singleScrollStringLength = "UiMonitor_singleScrollStringLength"
    val singleScrollSample = "UiMonitor_singleScrollSample"

    val extraSampleRate = "UiMonitor_extraSampleRate"
    val extraMaxSize = "UiMonitor_extraMaxSize"


    // Lists are stored as a count under "<prefix><key>" and items under "<prefix>_<key>_<index>".
    fun load(prefix: String = ""): CcmsApmConfig.UiMonitor {
        val module = CcmsApmConfig.UiMonitor()
        // The current field value is passed as the default, so a missing key keeps what
        // UiMonitor() set; "?: 0" only applies if decodeInt returns null.
        module.sampleRate = CacheHelper.decodeInt("${prefix}" + sampleRate, module.sampleRate) ?: 0
        module.fpsMinThreshold = CacheHelper.decodeInt(prefix + fpsMinThreshold, module.fpsMinThreshold) ?: 0
        module.fpsCollectInternal = CacheHelper.decodeLong(prefix + fpsCollectInternal, module.fpsCollectInternal) ?: 0
        module.uiLagThreshold = CacheHelper.decodeLong(prefix + uiLagThreshold, module.uiLagThreshold) ?: 0
        module.triggerFrameGraphThreshold = CacheHelper.decodeLong(
            prefix + triggerFrameGraphThreshold,
            module.triggerFrameGraphThreshold
        ) ?: 0
        module.frameGraphType = CacheHelper.decodeInt(
            prefix + frameGraphType,
            module.frameGraphType
        ) ?: 0
        module.enableDumpFastStack = CacheHelper.decodeBoolean(
            prefix + enableDumpFastStack,
            module.enableDumpFastStack
        ) ?: false

        val tempNoDetectScrollingPageList = mutableListOf<String>()
        // The count key has no underscore between prefix and key, while item keys do; with prefix
        // "p" the count is "pUiMonitor_noDetectScrollingPageList" and item 0 is
        // "p_UiMonitor_noDetectScrollingPageList_0".
        val noDetectScrollingPageListCount = "${prefix}${noDetectScrollingPageList}".let {
            CacheHelper.decodeInt(it, 0)
        } ?: 0
        // A stored count larger than the number of stored items yields "" for each missing index,
        // so the list length always equals the count.
        for (index in 0 until noDetectScrollingPageListCount) {
            tempNoDetectScrollingPageList.add(CacheHelper.decodeString("${prefix}" + "_" + "${noDetectScrollingPageList}" + "_$index", "") ?: "")
        }
        module.noDetectScrollingPageList = tempNoDetectScrollingPageList

        val tempSampleWhiteList = mutableListOf<String>()
        val sampleWhiteListCount = "${prefix}${sampleWhiteList}".let {
            CacheHelper.decodeInt(it, 0)
        } ?: 0
        for (index in 0 until sampleWhiteListCount) {
            tempSampleWhiteList.add(CacheHelper.decodeString("${prefix}" + "_" + "${sampleWhiteList}" + "_$index", "") ?: "")
        }
        module.sampleWhiteList = tempSampleWhiteList

        // Missing bucket items load as 0f rather than being skipped, which keeps index positions
        // aligned with what was saved.
        val tempBucketList = mutableListOf<Float>()
        val bucketListCount = "${prefix}${bucketList}".let { CacheHelper.decodeInt(it, 0) } ?: 0
        for (index in 0 until bucketListCount) {
            tempBucketList.add(
                CacheHelper.decodeFloat(
                    "${prefix}" + "_" + "${bucketList}" + "_$index",
                    0f
                ) ?: 0f
            )
        }
        module.bucketList = tempBucketList

        val tempScenarioSampleRates = mutableListOf<CcmsApmConfig.UiMonitor.FpsScenarioRate>()
        val scenarioSampleRatesCount =
            "${prefix}${scenarioSampleRates}".let { CacheHelper.decodeInt(it, 0) } ?: 0
        for (index in 0 until scenarioSampleRatesCount) {
            tempScenarioSampleRates.add(
                FpsScenarioRateCache.load("${prefix}_${scenarioSampleRates}_$index")
            )
        }
        module.scenarioSampleRates = tempScenarioSampleRates

        val tempSingleScrollPages = mutableListOf<String>()
        val singleScrollPagesCount =
            "${prefix}${singleScrollPages}".let { CacheHelper.decodeInt(it, 0) } ?: 0
        for (index in 0 until singleScrollPagesCount) {
            tempSingleScrollPages.add(CacheHelper.decodeString("${prefix}" + "_" + "${singleScrollPages}" + "_$index", "") ?: "")
        }
        module.singleScrollPages = tempSingleScrollPages

        module.singleScrollLength = CacheHelper.decodeInt("${prefix}" + singleScrollLength, module.singleScrollLength) ?: 0
        module.singleScrollStringLength = CacheHelper.decodeInt("${prefix}" + singleScrollStringLength, module.singleScrollStringLength) ?: 0
        module.singleScrollSample = CacheHelper.decodeInt(prefix + singleScrollSample, module.singleScrollSample) ?: 0

        module.extraSampleRate = CacheHelper.decodeInt(prefix + extraSampleRate, module.extraSampleRate) ?: 0
        module.extraMaxSize = CacheHelper.decodeInt(prefix + extraMaxSize, module.extraMaxSize) ?: 0

        return module
    }

    /**
     * Writes every field under the same keys load reads; changing a key string here without
     * changing it in load makes load fall back to defaults.
     */
    fun save(uiMonitor: CcmsApmConfig.UiMonitor, prefix: String = "") {
        CacheHelper.encode("${prefix}" + sampleRate, uiMonitor.sampleRate)
        CacheHelper.encode(prefix + fpsMinThreshold, uiMonitor.fpsMinThreshold)
        CacheHelper.encode(prefix + fpsCollectInternal, uiMonitor.fpsCollectInternal)
        CacheHelper.encode(prefix + uiLagThreshold, uiMonitor.uiLagThreshold)
        CacheHelper.encode(
            prefix + triggerFrameGraphThreshold,
            uiMonitor.triggerFrameGraphThreshold
        )
        CacheHelper.encode(prefix + frameGraphType, uiMonitor.frameGraphType)
        CacheHelper.encode(prefix + enableDumpFastStack, uiMonitor.enableDumpFastStack)

        // The count goes first under "<prefix><key>"; a null list is written as count 0, so load
        // returns an empty list, not null.
        CacheHelper.encode(prefix + noDetectScrollingPageList, uiMonitor.noDetectScrollingPageList?.size ?: 0)
        // Items from an earlier, longer list are not removed; they stay under higher indexes and
        // load ignores them because it stops at the new count.
        uiMonitor.noDetectScrollingPageList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_" + "${noDetectScrollingPageList}_$index", item)
        }

        CacheHelper.encode("${prefix}${sampleWhiteList}", uiMonitor.sampleWhiteList?.size ?: 0)
        uiMonitor.sampleWhiteList?.forEachIndexed { index, sample ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", sample)
        }

        CacheHelper.encode("${prefix}${bucketList}", uiMonitor.bucketList?.size ?: 0)
        uiMonitor.bucketList?.forEachIndexed { index, lagBucket ->
            CacheHelper.encode("${prefix}_${bucketList}_$index", lagBucket)
        }
        CacheHelper.encode("${prefix}${scenarioSampleRates}", uiMonitor.scenarioSampleRates?.size ?: 0)
        // Must use the same nested prefix shape as load, or the saved scenarios are never found.
        uiMonitor.scenarioSampleRates?.forEachIndexed { index, scenarioRate ->
            FpsScenarioRateCache.save(scenarioRate, "${prefix}_${scenarioSampleRates}_$index")
        }

        CacheHelper.encode("${prefix}${singleScrollPages}", uiMonitor.singleScrollPages?.size ?: 0)
        uiMonitor.singleScrollPages?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${singleScrollPages}_$index", item)
        }

        CacheHelper.encode("${prefix}" + singleScrollLength, uiMonitor.singleScrollLength)
        CacheHelper.encode("${prefix}" + singleScrollStringLength, uiMonitor.singleScrollStringLength)
        CacheHelper.encode(prefix + singleScrollSample, uiMonitor.singleScrollSample)

        CacheHelper.encode(prefix + extraSampleRate, uiMonitor.extraSampleRate)
        CacheHelper.encode(prefix + extraMaxSize, uiMonitor.extraMaxSize)
    }

}
