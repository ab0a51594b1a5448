package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import android.os.SystemClock
import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.proto.SessionState
import com.dalveren.addon.dynamicfeatures.proto.SessionStateListener
import java.util.concurrent.atomic.AtomicBoolean

internal class DownloadSessionListener(
    private val done: AtomicBoolean,
    private val downloadStart: Long,
    private val callback: DfLoadCallback,
    private val initStart: Long,
    private val modules: List<String>
) : SessionStateListener {
    /**
     * Events with no data and intermediate statuses are ignored; only statuses 5 to 8 end the
     * session.
     */
    override fun onSessionUpdate(result: AddonResult<SessionState>) {
        val event = result.data as? SessionState ?: run {
            QuadetixLogger.log("download session: null data")
            return
        }
        QuadetixLogger.log("download session: status=${event.status}")
        // 会话状态：5 下载完成，6 失败，7 取消，8 需要用户确认
        when (event.status) {
            5 -> {
                // Claiming the done flag first keeps a later failure event from also calling
                // onFailed.
                if (done.compareAndSet(false, true)) {
                    QuadetixLogger.log("download done: cost=${SystemClock.elapsedRealtime() - downloadStart}ms")
                    // Init uses the module names the session reports, not the requested list.
                    QuadetixDfManager.initModules(event.moduleNames, callback, initStart)
                }
            }
            6 -> QuadetixDfManager.downloadModulesFail(modules, downloadStart, done, callback, "FAILED")
            7 -> QuadetixDfManager.downloadModulesFail(modules, downloadStart, done, callback, "CANCELED")
            8 -> QuadetixDfManager.downloadModulesFail(modules, downloadStart, done, callback, "REQUIRES_USER_CONFIRMATION")
        }
    }
}
