package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

/**
 * Maps each looper monitor setting to a fixed cache key name; load and save build every key as the
 * prefix followed by one of these names.
 */
object LooperMonitorCache {

    /**
     * Key names are stored values: renaming one orphans data already saved under the old name, and
     * load then falls back to the config default.
     */
    val sampleRate = "LooperMonitor_sampleRate"

    val messageOn = "LooperMonitor_messageOn"

    val messageSampleRate = "LooperMonitor_messageSampleRate"

    val idleHandlerOn = "LooperMonitor_idleHandlerOn"

    val touchEventOn = "LooperMonitor_touchEventOn"

    val messageIdleInterval = "LooperMonitor_messageIdleInterval"

    val messageLagInterval = "LooperMonitor_messageLagInterval"

    val messageAggregateThreshold = "LooperMonitor_messageAggregateThreshold"

    val maxMonitorLength = "LooperMonitor_maxMonitorLength"

    val maxMonitorInterval = "LooperMonitor_maxMonitorInterval"

    val idleHandlerLagInterval = "LooperMonitor_idleHandlerLagInterval"

    val touchEventLagInterval = "LooperMonitor_touchEventLagInterval"

    val maxStackTraceCacheSize = "LooperMonitor_maxStackTraceCacheSize"

    val touchEventInterceptMinInterval = "LooperMonitor_touchEventInterceptMinInterval"

    val touchEventInterceptMaxInterval = "LooperMonitor_touchEventInterceptMaxInterval"

    val touchEventWatchInterval = "LooperMonitor_touchEventWatchInterval"

    val touchEventInterceptMinIntervalV3 =
        "LooperMonitor_touchEventInterceptMinIntervalV3"

    val minCheckIntervalV3 = "LooperMonitor_minCheckIntervalV3"

    val enableSdk34 = "LooperMonitor_enableSdk34"

    val labelFd = "LooperMonitor_labelFd"

    val logDebug = "LooperMonitor_logDebug"

    val policy = "LooperMonitor_policy"

    val onlyTop = "LooperMonitor_onlyTop"

    val forceRemove = "LooperMonitor_forceRemove"

    val addFd = "LooperMonitor_addFd"

    val checkTime = "LooperMonitor_checkTime"

    val adjustTimeout = "LooperMonitor_adjustTimeout"

    val extraSampleRate = "LooperMonitor_extraSampleRate"

    val extraMaxSize = "LooperMonitor_extraMaxSize"

    // Performance hook; when set it may take over a call and supply its result
    @JvmField
    var perfEntry: IAFz3z? = null

    /**
     * Reads each looper monitor setting from the cache under an optional key prefix and returns a
     * new config; the same prefix must be passed here as to save or the stored values are not
     * found.
     */
    fun load(prefix: String = ""): CcmsApmConfig.LooperMonitor {
        val entry = perfEntry
        if (entry != null) {
            val perf = ShPerfB.perf(
                arrayOf<Any>(prefix),
                this,
                entry,
                false,
                156520,
                arrayOf<Class<*>>(String::class.java),
                CcmsApmConfig.LooperMonitor::class.java
            )
            // When the hook reports it handled the call, its result replaces the whole cache read,
            // so none of the stored keys below are consulted.
            if (perf[0] as Boolean) {
                return (perf[1] as CcmsApmConfig.LooperMonitor)
            }
        }
        // A fresh config supplies the fallback for every key, so a key never written keeps the
        // value the config class defines rather than a decoder default.
        val defaultConfig = CcmsApmConfig.LooperMonitor()

        // Every key is the prefix joined directly to the name, with no separator, so prefix "a"
        // and name "LooperMonitor_x" give "aLooperMonitor_x"; with the empty default prefix the
        // bare names are used.
        CacheHelper.run {
            // The elvis fallback applies only if the decoder returns null despite being given a
            // default; it then yields 0 or false, not the config's own default.
            defaultConfig.sampleRate = decodeInt("$prefix$sampleRate", defaultConfig.sampleRate) ?: 0
            defaultConfig.messageOn = decodeBoolean("$prefix$messageOn", defaultConfig.messageOn) ?: false
            defaultConfig.messageSampleRate = decodeInt("$prefix$messageSampleRate", defaultConfig.messageSampleRate) ?: 0
            defaultConfig.idleHandlerOn = decodeBoolean("$prefix$idleHandlerOn", defaultConfig.idleHandlerOn) ?: false
            defaultConfig.touchEventOn = decodeBoolean("$prefix$touchEventOn", defaultConfig.touchEventOn) ?: false
            defaultConfig.messageIdleInterval = decodeLong("$prefix$messageIdleInterval", defaultConfig.messageIdleInterval) ?: 0L
            defaultConfig.messageLagInterval = decodeLong("$prefix$messageLagInterval", defaultConfig.messageLagInterval) ?: 0L
            defaultConfig.messageAggregateThreshold = decodeLong("$prefix$messageAggregateThreshold", defaultConfig.messageAggregateThreshold) ?: 0L
            defaultConfig.maxMonitorLength = decodeLong("$prefix$maxMonitorLength", defaultConfig.maxMonitorLength) ?: 0L
            defaultConfig.maxMonitorInterval = decodeLong("$prefix$maxMonitorInterval", defaultConfig.maxMonitorInterval) ?: 0L
            defaultConfig.idleHandlerLagInterval = decodeLong("$prefix$idleHandlerLagInterval", defaultConfig.idleHandlerLagInterval) ?: 0L
            defaultConfig.touchEventLagInterval = decodeLong("$prefix$touchEventLagInterval", defaultConfig.touchEventLagInterval) ?: 0L
            defaultConfig.maxStackTraceCacheSize = decodeInt("$prefix$maxStackTraceCacheSize", defaultConfig.maxStackTraceCacheSize) ?: 0
            defaultConfig.touchEventInterceptMinInterval = decodeLong("$prefix$touchEventInterceptMinInterval", defaultConfig.touchEventInterceptMinInterval) ?: 0L
            defaultConfig.touchEventInterceptMaxInterval = decodeLong("$prefix$touchEventInterceptMaxInterval", defaultConfig.touchEventInterceptMaxInterval) ?: 0L
            defaultConfig.touchEventWatchInterval = decodeLong("$prefix$touchEventWatchInterval", defaultConfig.touchEventWatchInterval) ?: 0L
            defaultConfig.touchEventInterceptMinIntervalV3 = decodeLong("$prefix$touchEventInterceptMinIntervalV3", defaultConfig.touchEventInterceptMinIntervalV3) ?: 0L
            defaultConfig.minCheckIntervalV3 = decodeLong("$prefix$minCheckIntervalV3", defaultConfig.minCheckIntervalV3) ?: 0L
            defaultConfig.enableSdk34 = decodeBoolean("$prefix$enableSdk34", defaultConfig.enableSdk34) ?: false
            defaultConfig.labelFd = decodeBoolean("$prefix$labelFd", defaultConfig.labelFd) ?: false
            defaultConfig.logDebug = decodeBoolean("$prefix$logDebug", defaultConfig.logDebug) ?: false
            defaultConfig.policy = decodeInt("$prefix$policy", defaultConfig.policy) ?: 0
            defaultConfig.onlyTop = decodeBoolean("$prefix$onlyTop", defaultConfig.onlyTop) ?: false
            defaultConfig.forceRemove = decodeBoolean("$prefix$forceRemove", defaultConfig.forceRemove) ?: false
            defaultConfig.addFd = decodeBoolean("$prefix$addFd", defaultConfig.addFd) ?: false
            defaultConfig.checkTime = decodeBoolean("$prefix$checkTime", defaultConfig.checkTime) ?: false
            defaultConfig.adjustTimeout = decodeBoolean("$prefix$adjustTimeout", defaultConfig.adjustTimeout) ?: false
            defaultConfig.extraSampleRate = decodeInt("$prefix$extraSampleRate", defaultConfig.extraSampleRate) ?: 0
            defaultConfig.extraMaxSize = decodeInt("$prefix$extraMaxSize", defaultConfig.extraMaxSize) ?: 0
        }
        return defaultConfig
    }

    /**
     * Writes every setting of the given config under the prefixed keys, overwriting earlier
     * values, unless the hook takes the call.
     */
    fun save(looperMonitor: CcmsApmConfig.LooperMonitor, prefix: String = "") {
        // The hook path is taken only when an entry is set and the hook agrees to handle this
        // call; otherwise every field is written to the cache.
        if (ShPerfC.checkNotNull(perfEntry) &&
            ShPerfC.on(
                arrayOf<Any>(looperMonitor, prefix),
                this,
                perfEntry,
                false,
                156518,
                arrayOf<Class<*>>(CcmsApmConfig.LooperMonitor::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            // The hook's result is discarded because save returns nothing; on this path no key is
            // written.
            ShPerfC.perf(
                arrayOf<Any>(looperMonitor, prefix),
                this,
                perfEntry,
                false,
                156518,
                arrayOf<Class<*>>(CcmsApmConfig.LooperMonitor::class.java, String::class.java),
                Void.TYPE
            )
        } else {
            // Each field is written under the same prefixed key that load reads, so adding a field
            // means adding it to the name list, to load and here, or it will not round-trip.
            CacheHelper.run {
                encode("$prefix$sampleRate", looperMonitor.sampleRate)
                encode("$prefix$messageOn", looperMonitor.messageOn)
                encode("$prefix$messageSampleRate", looperMonitor.messageSampleRate)
                encode("$prefix$idleHandlerOn", looperMonitor.idleHandlerOn)
                encode("$prefix$touchEventOn", looperMonitor.touchEventOn)
                encode("$prefix$messageIdleInterval", looperMonitor.messageIdleInterval)
                encode("$prefix$messageLagInterval", looperMonitor.messageLagInterval)
                encode("$prefix$messageAggregateThreshold", looperMonitor.messageAggregateThreshold)
                encode("$prefix$maxMonitorLength", looperMonitor.maxMonitorLength)
                encode("$prefix$maxMonitorInterval", looperMonitor.maxMonitorInterval)
                encode("$prefix$idleHandlerLagInterval", looperMonitor.idleHandlerLagInterval)
                encode("$prefix$touchEventLagInterval", looperMonitor.touchEventLagInterval)
                encode("$prefix$maxStackTraceCacheSize", looperMonitor.maxStackTraceCacheSize)
                encode("$prefix$touchEventInterceptMinInterval", looperMonitor.touchEventInterceptMinInterval)
                encode("$prefix$touchEventInterceptMaxInterval", looperMonitor.touchEventInterceptMaxInterval)
                encode("$prefix$touchEventWatchInterval", looperMonitor.touchEventWatchInterval)
                encode("$prefix$touchEventInterceptMinIntervalV3", looperMonitor.touchEventInterceptMinIntervalV3)
                encode("$prefix$minCheckIntervalV3", looperMonitor.minCheckIntervalV3)
                encode("$prefix$enableSdk34", looperMonitor.enableSdk34)
                encode("$prefix$labelFd", looperMonitor.labelFd)
                encode("$prefix$logDebug", looperMonitor.logDebug)
                encode("$prefix$policy", looperMonitor.policy)
                encode("$prefix$onlyTop", looperMonitor.onlyTop)
                encode("$prefix$forceRemove", looperMonitor.forceRemove)
                encode("$prefix$addFd", looperMonitor.addFd)
                encode("$prefix$checkTime", looperMonitor.checkTime)
                encode("$prefix$adjustTimeout", looperMonitor.adjustTimeout)
                encode("$prefix$extraSampleRate", looperMonitor.extraSampleRate)
                encode("$prefix$extraMaxSize", looperMonitor.extraMaxSize)
            }
        }
    }
}
