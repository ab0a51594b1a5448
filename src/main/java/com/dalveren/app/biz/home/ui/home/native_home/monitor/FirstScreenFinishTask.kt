package com.dalveren.app.biz.home.ui.home.native_home.monitor

import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * 首屏完成回调包装
 */
class FirstScreenFinishTask(
    private val monitor: FirstScreenMonitor,
    private val reason: String
) : Function0<Unit>{
    override fun invoke() {
        // Only BEDataScreenMonitor uses the BE-data flag; every other monitor uses the
        // first-screen flag.
        val isBEDataScreen = monitor is BEDataScreenMonitor

        // fix image judge config
        val toggle = run {
            val config = monitor.fixImageJudgeConfig.value
            if (isBEDataScreen) {
                config.fixBEDataScreen
            } else {
                config.fixFirstScreen
            }
        }
        // fix image judge toggle: 走 ApmConfigStore 配置
        val toggle2 = run {
            // The stored ApmConfigStore value is consulted only when the config flag is off. A
            // read failure counts as false.
            if (!toggle) {
                var toggle2 = false
                try {
                    toggle2 = ApmConfigStore.get(AppContextHolder.get().context)
                        .getBoolean("launch_enable_image_judge")
                } catch (e: Exception) {}
                toggle2
            } else {
                false
            }
        }

        // When either toggle is on and images are still pending, this returns without completing,
        // so a later invocation must finish the screen.
        if ((toggle || toggle2) && monitor.pendingImages.size != 0) {
            return
        }

        HomepageLaunchInfo.getInstance()
        AlphaStartAspect.record(
            "Leego_Template_Render",
            "com/dalveren/app/biz/home/apm/launch/HomepageLaunchInfo#onLeegoTemplateRenderEnd"
        )

        monitor.onAllImageLoadComplete(reason)
        // The monitor is unregistered after completion is reported, so it stops receiving image
        // callbacks.
        TangramImageHandler.removeScreenMonitor(monitor)

        // The callback is cleared after it runs, so a second completion does not run it again. If
        // it throws, it stays set.
        monitor.pendingCallback?.let {
            HomepageLogUtil.report(monitor.tag, "refreshUiBEData, after recordAllImage")
            it()
            monitor.pendingCallback = null
        }
    }
}
