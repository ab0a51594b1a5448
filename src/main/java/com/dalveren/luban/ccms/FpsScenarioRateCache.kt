package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB

object FpsScenarioRateCache {
    @JvmField
    var perfEntry: IAFz3z? = null

    fun load(prefix: String = ""): CcmsApmConfig.UiMonitor.FpsScenarioRate {
        // Unlike the other loaders, this always consults ShPerfA, even when perfEntry is null.
        // Only model.on decides whether the hook result is used.
        val model = ShPerfA.perf(arrayOf<Any?>(prefix), this, perfEntry, false, 156378, arrayOf<Class<*>>(String::class.java), CcmsApmConfig.UiMonitor.FpsScenarioRate::class.java)
        if (model.on) return model.result as CcmsApmConfig.UiMonitor.FpsScenarioRate

        val fpsScenarioRate = CcmsApmConfig.UiMonitor.FpsScenarioRate()
        // A missing key keeps the field's default. A null result from the decoder becomes "" or 0.
        fpsScenarioRate.scenario = CacheHelper.decodeString("${prefix}${scenario}", fpsScenarioRate.scenario) ?: ""
        fpsScenarioRate.sampleRate = CacheHelper.decodeInt("${prefix}${sampleRate}", fpsScenarioRate.sampleRate) ?: 0
        var tmpSampleWhiteList = mutableListOf<String>()
        // The whitelist is read back as a count followed by indexed entries under prefix + "_" +
        // key + "_" + index. The layout matches save. A missing count yields an empty list.
        val sampleWhiteListCount = CacheHelper.decodeInt("${prefix}${sampleWhiteList}", 0) ?: 0
        repeat(sampleWhiteListCount) { index ->
            tmpSampleWhiteList.add(CacheHelper.decodeString("${prefix}_${sampleWhiteList}_${index}", "") ?: "")
        }
        fpsScenarioRate.sampleWhiteList = tmpSampleWhiteList
        return fpsScenarioRate
    }

    fun save(fpsScenarioRate: CcmsApmConfig.UiMonitor.FpsScenarioRate, prefix: String = "") {
        perfEntry?.let { entry ->
            if (ShPerfB.perf(arrayOf<Any?>(fpsScenarioRate, prefix), this, entry, false, 156376, arrayOf<Class<*>>(CcmsApmConfig.UiMonitor.FpsScenarioRate::class.java, String::class.java), Void.TYPE)[0] as Boolean) return
        }

        CacheHelper.encode("${prefix}${scenario}", fpsScenarioRate.scenario)
        CacheHelper.encode("${prefix}${sampleRate}", fpsScenarioRate.sampleRate)
        // A null whitelist is saved as count 0 and reloads as an empty list. Stale higher-index
        // entries are not cleared.
        CacheHelper.encode("${prefix}${sampleWhiteList}", fpsScenarioRate.sampleWhiteList?.size ?: 0)

        fpsScenarioRate.sampleWhiteList?.forEachIndexed { index, sample ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_${index}", sample)
        }
    }

    val scenario = "FpsScenarioRate_scenario"
    val sampleRate = "FpsScenarioRate_sampleRate"
    val sampleWhiteList = "FpsScenarioRate_sampleWhiteList"
}
