package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

object CcmsCacheMethodRouter {
    @JvmField
    var perfEntry: IAFz3z? = null

    // 看是否有缓存
    private val cachedMonitors = listOf(
        "Launch2Monitor",
        "UiMonitor",
        "LcpMonitor",
        "BlockMonitor",
        "LooperMonitor",
        "RNLagMonitor",
        "PageExitMonitor",
        "FullLoadMonitor",
        "LiteWindow",
        "FocusWindowMonitor"
    )

    /**
     * A hook, when present and handling the call, overrides the list lookup.
     */
    fun hasCache(monitorClassName:String):Boolean{
        perfEntry?.let { entry ->
            val result = ShPerfB.perf(arrayOf<Any?>(monitorClassName), this, entry, false, 155908, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
            if (result[0] as Boolean) return result[1] as Boolean
        }
        return cachedMonitors.contains(monitorClassName)
    }

    /**
     * fieldName selects the cache object. monitorData must be the matching CcmsApmConfig type, or
     * the cast throws ClassCastException. Unknown names are silently ignored.
     */
    fun callSaveMethod(fieldName: String = "", monitorData: Any) {
        perfEntry?.let { entry ->
            if (ShPerfB.perf(arrayOf<Any?>(fieldName, monitorData), this, entry, false, 155911, arrayOf<Class<*>>(
                    String::class.java, Any::class.java), Void.TYPE)[0] as Boolean) return
        }

        // Each cache here is called with its default empty prefix, so these entries share one key
        // space per monitor type.
        when (fieldName) {
            "BlockMonitor" -> {
                BlockMonitorCache.save(monitorData as CcmsApmConfig.BlockMonitor)
            }
            "Launch2Monitor" -> {
                Launch2MonitorCache.save(monitorData as CcmsApmConfig.Launch2Monitor)
            }
            "PageExitMonitor" -> {
                PageExitMonitorCache.save(monitorData as CcmsApmConfig.PageExitMonitor)
            }
            "LiteWindow" -> {
                LiteWindowCache.save(monitorData as CcmsApmConfig.LiteWindow)
            }
            "LcpMonitor" -> {
                LcpMonitorCache.save(monitorData as CcmsApmConfig.LcpMonitor) // 保存 LcpMonitor
            }
            "RNLagMonitor" -> {
                RNLagMonitorCache.save(monitorData as CcmsApmConfig.RNLagMonitor)
            }
            "LooperMonitor" -> {
                LooperMonitorCache.save(monitorData as CcmsApmConfig.LooperMonitor)
            }
            "UiMonitor" -> {
                UiMonitorCache.save(monitorData as CcmsApmConfig.UiMonitor)
            }
            "FullLoadMonitor"->{
                FullLoadMonitorCache.save(monitorData as CcmsApmConfig.FullLoadMonitor)
            }
            "FocusWindowMonitor"->{
                FocusWindowMonitorCache.save(monitorData as CcmsApmConfig.FocusWindowMonitor)
            }
            // 添加其他类的处理
        }
    }

    /**
     * An unknown fieldName returns a plain Any() instead of null, so callers must type-check the
     * result before casting.
     */
    fun callLoadMethod(fieldName: String = ""): Any {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(fieldName), this, perfEntry, false, 155909, arrayOf<Class<*>>(String::class.java), Any::class.java)) return ShPerfC.perf(arrayOf<Any?>(fieldName), this, perfEntry, false, 155909, arrayOf<Class<*>>(String::class.java), Any::class.java)

        // The branches here must mirror callSaveMethod so that every saved type can be loaded
        // back.
        return when (fieldName) {
            "BlockMonitor" -> {
                BlockMonitorCache.load()
            }
            "Launch2Monitor" -> {
                Launch2MonitorCache.load()
            }
            "PageExitMonitor" -> {
                PageExitMonitorCache.load()
            }
            "LiteWindow" -> {
                LiteWindowCache.load()
            }
            "LcpMonitor" -> {
                LcpMonitorCache.load() // 加载 LcpMonitor
            }
            "RNLagMonitor" -> {
                RNLagMonitorCache.load()
            }
            "LooperMonitor" -> {
                LooperMonitorCache.load()
            }
            "UiMonitor" -> {
                UiMonitorCache.load()
            }
            "FullLoadMonitor"->{
                FullLoadMonitorCache.load()
            }
            "FocusWindowMonitor"->{
                FocusWindowMonitorCache.load()
            }


            else -> Any()
        }
    }
}
