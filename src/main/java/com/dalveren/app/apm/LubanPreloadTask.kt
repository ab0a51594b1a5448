/*
 * Copies the cached BlockMonitor and LcpMonitor configs into CcmsApmConfig, each only when its
 * cache exists and its field is still null. A config that updateCcms already stored therefore
 * wins. A cached value of another type casts to null through as?, leaving the field null.
 * preloaded becomes true only when both checks finish; an exception is reported as non-fatal and
 * leaves it false.
 */
package com.dalveren.app.apm

import android.app.Application
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsCacheMethodRouter

/**
 * Preloads, off the main thread, the monitor configs the last run cached, so the monitors have a
 * config before the remote one is loaded. A monitor that already has a config keeps it.
 */
class LubanPreloadTask(private val application: Application) : Runnable {

    override fun run() {
        try {
            if (CcmsCacheMethodRouter.hasCache("BlockMonitor") && CcmsApmConfig.blockMonitor == null) {
                CcmsApmConfig.blockMonitor = CcmsCacheMethodRouter.callLoadMethod("BlockMonitor") as? CcmsApmConfig.BlockMonitor
            }
            if (CcmsCacheMethodRouter.hasCache("LcpMonitor") && CcmsApmConfig.lcpMonitor == null) {
                CcmsApmConfig.lcpMonitor = CcmsCacheMethodRouter.callLoadMethod("LcpMonitor") as? CcmsApmConfig.LcpMonitor
            }
            LuBanMgr.preloaded = true
        } catch (e: Exception) {
            LuBanSDK.nonFatal().reportException(e)
        }
    }
}
