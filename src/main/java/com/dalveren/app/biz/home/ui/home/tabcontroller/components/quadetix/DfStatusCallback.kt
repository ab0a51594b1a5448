package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus as ResultCode

internal class DfStatusCallback(
    private val list: List<String>,
    private val progress: Int,
    private val callback: DfLoadCallback,
    private val startTime: Long
) : ModuleStatusCallback {
    override fun onStatusResult(result: AddonResult<ModuleStatusResponse>) {
        // Any non-success code ends the flow here; no download is attempted.
        if (result.errorCode != ResultCode.SUCCESS.value) {
            QuadetixLogger.log("getDFModuleStatus error=${result.errorCode}")
            callback.onFailed()
            return
        }
        val modules = (result.data as? ModuleStatusResponse)?.modules
        // An empty answer is treated as failure so the caller is never left waiting.
        if (modules.isNullOrEmpty()) {
            QuadetixLogger.log("getDFModuleStatus: null or empty modules")
            callback.onFailed()
            return
        }
        // Each module entry dispatches on the whole list, so a response with more than one entry
        // would start the flow more than once and notify the callback more than once.
        for (module in modules) {
            val statusName = when (module.status) {
                0 -> "NOT_INSTALLED"
                1 -> "INSTALLED_NOT_INIT"
                2 -> "INSTALLED_AND_INIT"
                else -> "UNKNOWN"
            }
            QuadetixLogger.log("getDFModuleStatus -> status=$statusName")
            // Status 0 downloads and then inits, 1 only inits, 2 only checks registration.
            when (module.status) {
                0 -> QuadetixDfManager.downloadModules(list, progress, callback, startTime)
                1 -> QuadetixDfManager.initModules(list, callback, startTime)
                2 -> QuadetixDfManager.notifyReady(callback, startTime)
                else -> {
                    QuadetixLogger.log("getDFModuleStatus: unexpected status=${module.status}")
                    callback.onFailed()
                }
            }
        }
    }
}
