package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import android.os.SystemClock
import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.common.JsonModel
import com.dalveren.addon.dynamicfeatures.proto.InitCallback

internal class InitModulesCallback(
    private val initStart: Long,
    private val callback: DfLoadCallback,
    private val readyStart: Long
) : InitCallback {
    /**
     * Elapsed time is measured from the init start, while readyStart is forwarded for the total
     * cost.
     */
    override fun onInitResult(result: AddonResult<JsonModel>) {
        val initCost = SystemClock.elapsedRealtime() - initStart
        // Zero is the success code; any other value fails without checking registration.
        if (result.errorCode == 0) {
            QuadetixLogger.log("initDFModules done: initCost=${initCost}ms")
            QuadetixDfManager.notifyReady(callback, readyStart)
        } else {
            QuadetixLogger.log("initDFModules FAILED error=${result.errorCode} after ${initCost}ms")
            callback.onFailed()
        }
    }
}
