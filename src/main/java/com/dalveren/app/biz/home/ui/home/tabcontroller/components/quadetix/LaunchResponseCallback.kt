package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.proto.LaunchCallback
import com.dalveren.addon.dynamicfeatures.proto.LaunchResponse
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus as ResultCode
import java.util.concurrent.atomic.AtomicBoolean

internal class LaunchResponseCallback(
    private val list: List<String>,
    private val startTime: Long,
    private val done: AtomicBoolean,
    private val callback: DfLoadCallback
) : LaunchCallback {
    /**
     * Success here only means the download started; completion arrives through
     * DownloadSessionListener.
     */
    override fun onLaunchResult(result: AddonResult<LaunchResponse>) {
        QuadetixLogger.log("downloadDFModules: launch resp error=${result.errorCode}")
        // A launch error fails through the shared done flag so it cannot race a session event.
        if (result.errorCode != ResultCode.SUCCESS.value) {
            QuadetixDfManager.downloadModulesFail(list, startTime, done, callback, "launch error=${result.errorCode}")
        }
    }
}
