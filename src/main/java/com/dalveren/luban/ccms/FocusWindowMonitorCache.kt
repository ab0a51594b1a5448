package com.dalveren.luban.ccms

/**
 * Keys for FocusWindowMonitor settings in CacheHelper. load and save must build the same key
 * strings in the same way, or stored values are no longer found. Any field added to one must be
 * added to the other.
 */
internal object FocusWindowMonitorCache {

    val sampleRate = "FocusWindowMonitor_sampleRate"
    val sampleWhiteList = "FocusWindowMonitor_sampleWhiteList"
    val virtualNavigationBar = "FocusWindowMonitor_virtualNavigationBar"
    val bindServiceTimes = "FocusWindowMonitor_bindServiceTimes"
    val timeoutThreshold = "FocusWindowMonitor_timeoutThreshold"
    val delayBindTime = "FocusWindowMonitor_delayBindTime"
    val optTimes = "FocusWindowMonitor_optTimes"
    val backKeyTimes = "FocusWindowMonitor_backKeyTimes"
    val inputDownTimes = "FocusWindowMonitor_inputDownTimes"
    val activityStartTimes = "FocusWindowMonitor_activityStartTimes"
    val activityResumeDuration = "FocusWindowMonitor_activityResumeDuration"
    val activityPauseDuration = "FocusWindowMonitor_activityPauseDuration"
    val darkModeWhiteList = "FocusWindowMonitor_darkModeWhiteList"
    val defaultDarkMode = "FocusWindowMonitor_defaultDarkMode"
    val pauseAfterFocusWindow = "FocusWindowMonitor_pauseAfterFocusWindow"
    val lowMemoryThreshold = "FocusWindowMonitor_lowMemoryThreshold"
    val specialModelMap = "FocusWindowMonitor_specialModelMap"
    val osVersionWhiteList = "FocusWindowMonitor_osVersionWhiteList"
    val pageBlackList = "FocusWindowMonitor_pageBlackList"
    val noteLog = "FocusWindowMonitor_noteLog"
    val supportP = "FocusWindowMonitor_supportP"
    val fixNonLaunch = "FocusWindowMonitor_fixNonLaunch"
    val nonColdTimeoutThreshold = "FocusWindowMonitor_nonColdTimeoutThreshold"
    val nonColdDelayBindTime = "FocusWindowMonitor_nonColdDelayBindTime"
    val startProcessThreshold = "FocusWindowMonitor_startProcessThreshold"
    val skipLiveStreaming = "FocusWindowMonitor_skipLiveStreaming"
    val skipSpecialPause = "FocusWindowMonitor_skipSpecialPause"
    val skipRedundantPause = "FocusWindowMonitor_skipRedundantPause"
    val focusWindowThreshold = "FocusWindowMonitor_focusWindowThreshold"
    val extraSampleRate = "FocusWindowMonitor_extraSampleRate"
    val extraMaxSize = "FocusWindowMonitor_extraMaxSize"

    /**
     * Starts from a new FocusWindowMonitor, so any key that was never saved keeps that object's
     * default. The trailing `?: 0`, `?: 0L` and `?: false` apply only when a decode call itself
     * returns null. The default prefix "" reads the unprefixed keys, and a different prefix gives
     * a separate set of keys.
     */
    fun load(prefix: String = ""): CcmsApmConfig.FocusWindowMonitor {
        val result = CcmsApmConfig.FocusWindowMonitor()
        result.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", result.sampleRate) ?: 0
        // Scalar keys are "$prefix$name" with no separator, but list and map elements use
        // "${prefix}_name_j", with an extra underscore. With prefix "" the count is under
        // "FocusWindowMonitor_sampleWhiteList" and item 0 under
        // "_FocusWindowMonitor_sampleWhiteList_0".
        val sampleWhiteListSize = CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0
        val sampleWhiteListTemp = ArrayList<String>()
        // Only indices below the stored count are read, so element keys left over from an earlier,
        // longer list are ignored. A zero or negative count gives an empty list, never null.
        for (j in 0 until sampleWhiteListSize) {
            // A missing element is read as "", so the list length always matches the stored count.
            val ss = CacheHelper.decodeString("${prefix}_$sampleWhiteList" + "_${j}", "") ?: ""
            sampleWhiteListTemp.add(ss)
        }
        result.sampleWhiteList = sampleWhiteListTemp
        result.virtualNavigationBar = CacheHelper.decodeBoolean("$prefix$virtualNavigationBar", result.virtualNavigationBar) ?: false
        result.bindServiceTimes = CacheHelper.decodeInt("$prefix$bindServiceTimes", result.bindServiceTimes) ?: 0
        result.timeoutThreshold = CacheHelper.decodeLong("$prefix$timeoutThreshold", result.timeoutThreshold) ?: 0L
        result.delayBindTime = CacheHelper.decodeLong("$prefix$delayBindTime", result.delayBindTime) ?: 0L
        result.optTimes = CacheHelper.decodeInt("$prefix$optTimes", result.optTimes) ?: 0
        result.backKeyTimes = CacheHelper.decodeInt("$prefix$backKeyTimes", result.backKeyTimes) ?: 0
        result.inputDownTimes = CacheHelper.decodeInt("$prefix$inputDownTimes", result.inputDownTimes) ?: 0
        result.activityStartTimes = CacheHelper.decodeInt("$prefix$activityStartTimes", result.activityStartTimes) ?: 0
        result.activityResumeDuration = CacheHelper.decodeLong("$prefix$activityResumeDuration", result.activityResumeDuration) ?: 0L
        result.activityPauseDuration = CacheHelper.decodeLong("$prefix$activityPauseDuration", result.activityPauseDuration) ?: 0L
        val darkModeWhiteListSize = CacheHelper.decodeInt("$prefix$darkModeWhiteList", 0) ?: 0
        val darkModeWhiteListTemp = ArrayList<String>()
        for (j in 0 until darkModeWhiteListSize) {
            val ss = CacheHelper.decodeString("${prefix}_$darkModeWhiteList" + "_${j}", "") ?: ""
            darkModeWhiteListTemp.add(ss)
        }
        result.darkModeWhiteList = darkModeWhiteListTemp
        result.defaultDarkMode = CacheHelper.decodeBoolean("$prefix$defaultDarkMode", result.defaultDarkMode) ?: false
        result.pauseAfterFocusWindow = CacheHelper.decodeBoolean("$prefix$pauseAfterFocusWindow", result.pauseAfterFocusWindow) ?: false
        result.lowMemoryThreshold = CacheHelper.decodeLong("$prefix$lowMemoryThreshold", result.lowMemoryThreshold) ?: 0L
        val specialModelMapSize = CacheHelper.decodeInt("$prefix$specialModelMap", 0) ?: 0
        // Key j and value j are read as a pair. Each entry is added to the map already on result,
        // which starts with the new object's default rather than an empty map. A later duplicate
        // key replaces an earlier one, so the map can end up with fewer entries than the count.
        for (j in 0 until specialModelMapSize) {
            val sKey = CacheHelper.decodeString("${prefix}_$specialModelMap" + "_key" + j, "") ?: ""
            val sValue = CacheHelper.decodeString("${prefix}_$specialModelMap" + "_value" + j, "") ?: ""
            result.specialModelMap = result.specialModelMap + (sKey to sValue)
        }
        val osVersionWhiteListSize = CacheHelper.decodeInt("$prefix$osVersionWhiteList", 0) ?: 0
        val osVersionWhiteListTemp = ArrayList<Int>()
        for (j in 0 until osVersionWhiteListSize) {
            // A missing OS version element is read as 0.
            val ss = CacheHelper.decodeInt("${prefix}_$osVersionWhiteList" + "_${j}", 0) ?: 0
            osVersionWhiteListTemp.add(ss)
        }
        result.osVersionWhiteList = osVersionWhiteListTemp
        val pageBlackListSize = CacheHelper.decodeInt("$prefix$pageBlackList", 0) ?: 0
        val pageBlackListTemp = ArrayList<String>()
        for (j in 0 until pageBlackListSize) {
            val ss = CacheHelper.decodeString("${prefix}_$pageBlackList" + "_${j}", "") ?: ""
            pageBlackListTemp.add(ss)
        }
        result.pageBlackList = pageBlackListTemp
        result.noteLog = CacheHelper.decodeBoolean("$prefix$noteLog", result.noteLog) ?: false
        result.supportP = CacheHelper.decodeBoolean("$prefix$supportP", result.supportP) ?: false
        result.fixNonLaunch = CacheHelper.decodeBoolean("$prefix$fixNonLaunch", result.fixNonLaunch) ?: false
        result.nonColdTimeoutThreshold = CacheHelper.decodeLong("$prefix$nonColdTimeoutThreshold", result.nonColdTimeoutThreshold) ?: 0L
        result.nonColdDelayBindTime = CacheHelper.decodeLong("$prefix$nonColdDelayBindTime", result.nonColdDelayBindTime) ?: 0L
        result.startProcessThreshold = CacheHelper.decodeLong("$prefix$startProcessThreshold", result.startProcessThreshold) ?: 0L
        result.skipLiveStreaming = CacheHelper.decodeBoolean("$prefix$skipLiveStreaming", result.skipLiveStreaming) ?: false
        result.skipSpecialPause = CacheHelper.decodeBoolean("$prefix$skipSpecialPause", result.skipSpecialPause) ?: false
        result.skipRedundantPause = CacheHelper.decodeBoolean("$prefix$skipRedundantPause", result.skipRedundantPause) ?: false
        result.focusWindowThreshold = CacheHelper.decodeLong("$prefix$focusWindowThreshold", result.focusWindowThreshold) ?: 0L
        result.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", result.extraSampleRate) ?: 0
        result.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", result.extraMaxSize) ?: 0
        return result
    }

    /**
     * Mirrors load. Each list and map is stored as a count under its base key, then one key per
     * element. A null collection is stored as count 0, so after load it comes back as an empty
     * collection, not null. Element keys beyond the new count are not removed here. load skips
     * them only because it reads the count first.
     */
    fun save(focusWindowMonitor: CcmsApmConfig.FocusWindowMonitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", focusWindowMonitor.sampleRate)
        // The count must be written under the same key that load reads as the size. Element j
        // below must use exactly the "_${j}" suffix that load uses.
        CacheHelper.encode("$prefix$sampleWhiteList", focusWindowMonitor.sampleWhiteList?.size ?: 0)
        focusWindowMonitor.sampleWhiteList?.forEachIndexed { j, ss ->
            CacheHelper.encode("${prefix}_$sampleWhiteList" + "_${j}", ss)
        }
        CacheHelper.encode("$prefix$virtualNavigationBar", focusWindowMonitor.virtualNavigationBar)
        CacheHelper.encode("$prefix$bindServiceTimes", focusWindowMonitor.bindServiceTimes)
        CacheHelper.encode("$prefix$timeoutThreshold", focusWindowMonitor.timeoutThreshold)
        CacheHelper.encode("$prefix$delayBindTime", focusWindowMonitor.delayBindTime)
        CacheHelper.encode("$prefix$optTimes", focusWindowMonitor.optTimes)
        CacheHelper.encode("$prefix$backKeyTimes", focusWindowMonitor.backKeyTimes)
        CacheHelper.encode("$prefix$inputDownTimes", focusWindowMonitor.inputDownTimes)
        CacheHelper.encode("$prefix$activityStartTimes", focusWindowMonitor.activityStartTimes)
        CacheHelper.encode("$prefix$activityResumeDuration", focusWindowMonitor.activityResumeDuration)
        CacheHelper.encode("$prefix$activityPauseDuration", focusWindowMonitor.activityPauseDuration)
        CacheHelper.encode("$prefix$darkModeWhiteList", focusWindowMonitor.darkModeWhiteList?.size ?: 0)
        focusWindowMonitor.darkModeWhiteList?.forEachIndexed { j, ss ->
            CacheHelper.encode("${prefix}_$darkModeWhiteList" + "_${j}", ss)
        }
        CacheHelper.encode("$prefix$defaultDarkMode", focusWindowMonitor.defaultDarkMode)
        CacheHelper.encode("$prefix$pauseAfterFocusWindow", focusWindowMonitor.pauseAfterFocusWindow)
        CacheHelper.encode("$prefix$lowMemoryThreshold", focusWindowMonitor.lowMemoryThreshold)
        CacheHelper.encode("$prefix$specialModelMap", focusWindowMonitor.specialModelMap?.size ?: 0)
        // Entries are numbered in the map's iteration order, and key j and value j are always
        // written together, so load pairs them back up by index. Their position in the map after
        // load is not guaranteed to match this order.
        focusWindowMonitor.specialModelMap?.entries?.forEachIndexed { j, entry ->
            CacheHelper.encode("${prefix}_$specialModelMap" + "_key" + j, entry.key)
            CacheHelper.encode("${prefix}_$specialModelMap" + "_value" + j, entry.value)
        }
        // Integers are written here, and load reads them back with decodeInt. Changing the element
        // type on only one side would break that match.
        CacheHelper.encode("$prefix$osVersionWhiteList", focusWindowMonitor.osVersionWhiteList?.size ?: 0)
        focusWindowMonitor.osVersionWhiteList?.forEachIndexed { j, ss ->
            CacheHelper.encode("${prefix}_$osVersionWhiteList" + "_${j}", ss)
        }
        CacheHelper.encode("$prefix$pageBlackList", focusWindowMonitor.pageBlackList?.size ?: 0)
        focusWindowMonitor.pageBlackList?.forEachIndexed { j, ss ->
            CacheHelper.encode("${prefix}_$pageBlackList" + "_${j}", ss)
        }
        CacheHelper.encode("$prefix$noteLog", focusWindowMonitor.noteLog)
        CacheHelper.encode("$prefix$supportP", focusWindowMonitor.supportP)
        CacheHelper.encode("$prefix$fixNonLaunch", focusWindowMonitor.fixNonLaunch)
        CacheHelper.encode("$prefix$nonColdTimeoutThreshold", focusWindowMonitor.nonColdTimeoutThreshold)
        CacheHelper.encode("$prefix$nonColdDelayBindTime", focusWindowMonitor.nonColdDelayBindTime)
        CacheHelper.encode("$prefix$startProcessThreshold", focusWindowMonitor.startProcessThreshold)
        CacheHelper.encode("$prefix$skipLiveStreaming", focusWindowMonitor.skipLiveStreaming)
        CacheHelper.encode("$prefix$skipSpecialPause", focusWindowMonitor.skipSpecialPause)
        CacheHelper.encode("$prefix$skipRedundantPause", focusWindowMonitor.skipRedundantPause)
        CacheHelper.encode("$prefix$focusWindowThreshold", focusWindowMonitor.focusWindowThreshold)
        CacheHelper.encode("$prefix$extraSampleRate", focusWindowMonitor.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", focusWindowMonitor.extraMaxSize)
    }
}
