package com.dalveren.luban.ccms

/**
 * Each value is the bare key name; load and save put the prefix in front, so one object serves
 * several prefixed copies of the same config.
 */
object LcpMonitorCache {

    val sampleRate: String = "LcpMonitor_sampleRate"
    val bannerToggle: String = "LcpMonitor_bannerToggle"
    val diffPercentWidth = "LcpMonitor_diffPercentWidth"
    val diffPercentHeight = "LcpMonitor_diffPercentHeight"
    val diffPercentY = "LcpMonitor_diffPercentY"
    val sampleWhiteList = "LcpMonitor_sampleWhiteList"
    val sequenceSampleRate = "LcpMonitor_sequenceSampleRate"
    val sequenceTimeInterval = "LcpMonitor_sequenceTimeInterval"
    val sequenceCollectInterval = "LcpMonitor_sequenceCollectInterval"
    val sequenceMaxCount = "LcpMonitor_sequenceMaxCount"
    val sequencePeriodEnable = "LcpMonitor_sequencePeriodEnable"
    val sequencePeriodInterval = "LcpMonitor_sequencePeriodInterval"
    val sequenceScreenShotSampleRate = "LcpMonitor_sequenceScreenShotSampleRate"
    val sequenceScreenShotWhiteList = "LcpMonitor_sequenceScreenShotWhiteList"
    val removeImageSdkRestriction = "LcpMonitor_removeImageSdkRestriction"
    val collectTextView = "LcpMonitor_collectTextView"
    val collectVideoView = "LcpMonitor_collectVideoView"
    val collectWebView = "LcpMonitor_collectWebView"
    val blankScreenTime = "LcpMonitor_blankScreenTime"
    val notCollectSequenceRepeatedly = "LcpMonitor_notCollectSequenceRepeatedly"
    val forceCollectLastSequence = "LcpMonitor_forceCollectLastSequence"
    val accuracyOptimization = "LcpMonitor_accuracyOptimization"
    val listenEditTextChanged = "LcpMonitor_listenEditTextChanged"
    val calOverlappingArea = "LcpMonitor_calOverlappingArea"
    val fullyRenderedWhiteList = "LcpMonitor_fullyRenderedWhiteList"
    val fullyRenderedSampleRate = "LcpMonitor_fullyRenderedSampleRate"
    val fullyRenderedOverlappingArea = "LcpMonitor_fullyRenderedOverlappingArea"
    val fullyRenderedConfig = "LcpMonitor_fullyRenderedConfig"
    val tabViewBlackList = "LcpMonitor_tabViewBlackList"
    val routerInfoSampleRate = "LcpMonitor_routerInfoSampleRate"
    val transferPageList = "LcpMonitor_transferPageList"
    val extraSampleRate = "LcpMonitor_extraSampleRate"
    val extraMaxSize = "LcpMonitor_extraMaxSize"

    // Key names are qualified below because the monitor's own properties share them.
    fun load(prefix: String = ""): CcmsApmConfig.LcpMonitor {
        return CcmsApmConfig.LcpMonitor().apply {
            this.sampleRate =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.sampleRate}", this.sampleRate) ?: 0
            this.bannerToggle =
                CacheHelper.decodeBoolean("$prefix${LcpMonitorCache.bannerToggle}", this.bannerToggle) ?: false
            this.diffPercentWidth =
                CacheHelper.decodeDouble("$prefix${LcpMonitorCache.diffPercentWidth}", this.diffPercentWidth) ?: 0.0
            this.diffPercentHeight =
                CacheHelper.decodeDouble("$prefix${LcpMonitorCache.diffPercentHeight}", this.diffPercentHeight) ?: 0.0
            this.diffPercentY =
                CacheHelper.decodeDouble("$prefix${LcpMonitorCache.diffPercentY}", this.diffPercentY) ?: 0.0
            // A missing size key reads as 0 and gives an empty list, replacing whatever list the
            // property held before.
            this.sampleWhiteList = mutableListOf<String>().apply {
                val size =
                    CacheHelper.decodeInt("$prefix${LcpMonitorCache.sampleWhiteList}", 0) ?: 0
                for (i in 0 until size) {
                    val item =
                        CacheHelper.decodeString("${prefix}_${LcpMonitorCache.sampleWhiteList}_$i", "") ?: ""
                    // A missing element is added as "" rather than skipped, so the list length
                    // always equals the stored size.
                    add(item)
                }
            }
            this.sequenceSampleRate =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.sequenceSampleRate}", this.sequenceSampleRate) ?: 0
            this.sequenceTimeInterval =
                CacheHelper.decodeLong("$prefix${LcpMonitorCache.sequenceTimeInterval}", this.sequenceTimeInterval) ?: 0L
            this.sequenceCollectInterval =
                CacheHelper.decodeLong(
                    "$prefix${LcpMonitorCache.sequenceCollectInterval}",
                    this.sequenceCollectInterval
                ) ?: 0L
            this.sequenceMaxCount =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.sequenceMaxCount}", this.sequenceMaxCount) ?: 0
            this.sequencePeriodEnable = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.sequencePeriodEnable}",
                this.sequencePeriodEnable
            ) ?: false
            this.sequencePeriodInterval = CacheHelper.decodeLong(
                "$prefix${LcpMonitorCache.sequencePeriodInterval}",
                this.sequencePeriodInterval
            ) ?: 0L
            this.sequenceScreenShotSampleRate = CacheHelper.decodeInt(
                "$prefix${LcpMonitorCache.sequenceScreenShotSampleRate}",
                this.sequenceScreenShotSampleRate
            ) ?: 0
            this.sequenceScreenShotWhiteList = mutableListOf<String>().apply {
                val size =
                    CacheHelper.decodeInt("$prefix${LcpMonitorCache.sequenceScreenShotWhiteList}", 0) ?: 0
                for (i in 0 until size) {
                    val item =
                        CacheHelper.decodeString(
                            "${prefix}_${LcpMonitorCache.sequenceScreenShotWhiteList}_$i",
                            ""
                        )
                            ?: ""
                    add(item)
                }
            }
            this.removeImageSdkRestriction = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.removeImageSdkRestriction}",
                this.removeImageSdkRestriction
            ) ?: false
            this.collectTextView =
                CacheHelper.decodeBoolean("$prefix${LcpMonitorCache.collectTextView}", this.collectTextView) ?: false
            this.collectVideoView =
                CacheHelper.decodeBoolean("$prefix${LcpMonitorCache.collectVideoView}", this.collectVideoView) ?: false
            this.collectWebView =
                CacheHelper.decodeBoolean("$prefix${LcpMonitorCache.collectWebView}", this.collectWebView) ?: false
            this.blankScreenTime =
                CacheHelper.decodeLong("$prefix${LcpMonitorCache.blankScreenTime}", this.blankScreenTime) ?: 0L
            this.notCollectSequenceRepeatedly = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.notCollectSequenceRepeatedly}",
                this.notCollectSequenceRepeatedly
            ) ?: false
            this.forceCollectLastSequence = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.forceCollectLastSequence}",
                this.forceCollectLastSequence
            ) ?: false
            this.accuracyOptimization =
                CacheHelper.decodeBoolean(
                    "$prefix${LcpMonitorCache.accuracyOptimization}",
                    this.accuracyOptimization
                ) ?: false
            this.listenEditTextChanged = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.listenEditTextChanged}",
                this.listenEditTextChanged
            ) ?: false
            this.calOverlappingArea =
                CacheHelper.decodeBoolean("$prefix${LcpMonitorCache.calOverlappingArea}", this.calOverlappingArea)
                    ?: false
            this.fullyRenderedWhiteList = mutableListOf<String>().apply {
                val size =
                    CacheHelper.decodeInt("$prefix${LcpMonitorCache.fullyRenderedWhiteList}", 0) ?: 0
                for (i in 0 until size) {
                    val item =
                        CacheHelper.decodeString(
                            "${prefix}_${LcpMonitorCache.fullyRenderedWhiteList}_$i",
                            ""
                        )
                            ?: ""
                    add(item)
                }
            }
            this.fullyRenderedSampleRate =
                CacheHelper.decodeInt(
                    "$prefix${LcpMonitorCache.fullyRenderedSampleRate}",
                    this.fullyRenderedSampleRate
                ) ?: 0
            this.fullyRenderedOverlappingArea = CacheHelper.decodeBoolean(
                "$prefix${LcpMonitorCache.fullyRenderedOverlappingArea}",
                this.fullyRenderedOverlappingArea
            ) ?: false
            // Unlike the lists, this map is not rebuilt. Loaded pairs are added onto the existing
            // fullyRenderedConfig, so default entries survive unless a stored key overwrites them.
            // If the size decode returns null, the loop is skipped and the map is left unchanged.
            CacheHelper.decodeInt("$prefix${LcpMonitorCache.fullyRenderedConfig}", 0)?.let { size ->
                for (i in 0 until size) {
                    // Key and value share the index i. Entry 2 of prefix "a" is read from
                    // "a_LcpMonitor_fullyRenderedConfig_key2" and
                    // "a_LcpMonitor_fullyRenderedConfig_value2".
                    val k =
                        CacheHelper.decodeString("${prefix}_${LcpMonitorCache.fullyRenderedConfig}_key$i", "") ?: ""
                    val f =
                        CacheHelper.decodeLong("${prefix}_${LcpMonitorCache.fullyRenderedConfig}_value$i", 0L)
                            ?: 0L
                    // `plus` keeps the later pair, so a repeated key keeps the value from the
                    // highest index.
                    this.fullyRenderedConfig = this.fullyRenderedConfig.plus(Pair(k, f))
                }
            }
            this.tabViewBlackList = mutableListOf<String>().apply {
                val size =
                    CacheHelper.decodeInt("$prefix${LcpMonitorCache.tabViewBlackList}", 0) ?: 0
                for (i in 0 until size) {
                    val item =
                        CacheHelper.decodeString("${prefix}_${LcpMonitorCache.tabViewBlackList}_$i", "") ?: ""
                    add(item)
                }
            }
            this.routerInfoSampleRate =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.routerInfoSampleRate}", this.routerInfoSampleRate)
                    ?: 0
            this.transferPageList = mutableListOf<String>().apply {
                val size =
                    CacheHelper.decodeInt("$prefix${LcpMonitorCache.transferPageList}", 0) ?: 0
                for (i in 0 until size) {
                    val item =
                        CacheHelper.decodeString("${prefix}_${LcpMonitorCache.transferPageList}_$i", "") ?: ""
                    add(item)
                }
            }
            this.extraSampleRate =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.extraSampleRate}", this.extraSampleRate) ?: 0
            this.extraMaxSize =
                CacheHelper.decodeInt("$prefix${LcpMonitorCache.extraMaxSize}", this.extraMaxSize) ?: 0
        }
    }

    // Collections are stored as their size plus one indexed entry per element.
    fun save(lcpMonitor: CcmsApmConfig.LcpMonitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", lcpMonitor.sampleRate)
        CacheHelper.encode("$prefix$bannerToggle", lcpMonitor.bannerToggle)
        CacheHelper.encode("$prefix$diffPercentWidth", lcpMonitor.diffPercentWidth)
        CacheHelper.encode("$prefix$diffPercentHeight", lcpMonitor.diffPercentHeight)
        CacheHelper.encode("$prefix$diffPercentY", lcpMonitor.diffPercentY)
        // A null list is saved as size 0, so a later load yields an empty list, not null.
        CacheHelper.encode("$prefix$sampleWhiteList", lcpMonitor.sampleWhiteList?.size ?: 0)
        // Element entries from an earlier, longer list are not removed. Load reads only indices
        // below the new size, so the old entries are ignored rather than read back.
        lcpMonitor.sampleWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", item)
        }
        CacheHelper.encode("$prefix$sequenceSampleRate", lcpMonitor.sequenceSampleRate)
        CacheHelper.encode("$prefix$sequenceTimeInterval", lcpMonitor.sequenceTimeInterval)
        CacheHelper.encode("$prefix$sequenceCollectInterval", lcpMonitor.sequenceCollectInterval)
        CacheHelper.encode("$prefix$sequenceMaxCount", lcpMonitor.sequenceMaxCount)
        CacheHelper.encode("$prefix$sequencePeriodEnable", lcpMonitor.sequencePeriodEnable)
        CacheHelper.encode("$prefix$sequencePeriodInterval", lcpMonitor.sequencePeriodInterval)
        CacheHelper.encode(
            "$prefix$sequenceScreenShotSampleRate",
            lcpMonitor.sequenceScreenShotSampleRate
        )
        CacheHelper.encode(
            "$prefix$sequenceScreenShotWhiteList",
            lcpMonitor.sequenceScreenShotWhiteList?.size ?: 0
        )
        lcpMonitor.sequenceScreenShotWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${sequenceScreenShotWhiteList}_$index", item)
        }
        CacheHelper.encode("$prefix$removeImageSdkRestriction", lcpMonitor.removeImageSdkRestriction)
        CacheHelper.encode("$prefix$collectTextView", lcpMonitor.collectTextView)
        CacheHelper.encode("$prefix$collectVideoView", lcpMonitor.collectVideoView)
        CacheHelper.encode("$prefix$collectWebView", lcpMonitor.collectWebView)
        CacheHelper.encode("$prefix$blankScreenTime", lcpMonitor.blankScreenTime)
        CacheHelper.encode("$prefix$notCollectSequenceRepeatedly", lcpMonitor.notCollectSequenceRepeatedly)
        CacheHelper.encode("$prefix$forceCollectLastSequence", lcpMonitor.forceCollectLastSequence)
        CacheHelper.encode("$prefix$accuracyOptimization", lcpMonitor.accuracyOptimization)
        CacheHelper.encode("$prefix$listenEditTextChanged", lcpMonitor.listenEditTextChanged)
        CacheHelper.encode("$prefix$calOverlappingArea", lcpMonitor.calOverlappingArea)
        CacheHelper.encode("$prefix$fullyRenderedWhiteList", lcpMonitor.fullyRenderedWhiteList?.size ?: 0)
        lcpMonitor.fullyRenderedWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${fullyRenderedWhiteList}_$index", item)
        }
        CacheHelper.encode("$prefix$fullyRenderedSampleRate", lcpMonitor.fullyRenderedSampleRate)
        CacheHelper.encode(
            "$prefix$fullyRenderedOverlappingArea",
            lcpMonitor.fullyRenderedOverlappingArea
        )
        // The map is stored as its size plus matching key and value entries per index. Its
        // iteration order decides which index each pair gets, and load depends only on the
        // pairing, not on the order.
        CacheHelper.encode("$prefix$fullyRenderedConfig", lcpMonitor.fullyRenderedConfig?.size ?: 0)
        // The key and value for each index must be written together; load pairs them by index
        // alone.
        lcpMonitor.fullyRenderedConfig?.entries?.forEachIndexed { index, entry ->
            CacheHelper.encode("${prefix}_${fullyRenderedConfig}_key$index", entry.key)
            CacheHelper.encode("${prefix}_${fullyRenderedConfig}_value$index", entry.value)
        }
        CacheHelper.encode("$prefix$tabViewBlackList", lcpMonitor.tabViewBlackList?.size ?: 0)
        lcpMonitor.tabViewBlackList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${tabViewBlackList}_$index", item)
        }
        CacheHelper.encode("$prefix$routerInfoSampleRate", lcpMonitor.routerInfoSampleRate)
        CacheHelper.encode("$prefix$transferPageList", lcpMonitor.transferPageList?.size ?: 0)
        lcpMonitor.transferPageList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${transferPageList}_$index", item)
        }
        CacheHelper.encode("$prefix$extraSampleRate", lcpMonitor.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", lcpMonitor.extraMaxSize)
    }
}
