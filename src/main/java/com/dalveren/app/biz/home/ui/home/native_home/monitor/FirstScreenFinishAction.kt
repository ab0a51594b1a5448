package com.dalveren.app.biz.home.ui.home.native_home.monitor

import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/**
 * 首屏完成回调包装
 */
class FirstScreenFinishAction(
    private val monitor: FirstScreenMonitor,
    private val reason: String
) : Function0<Unit>{
    override fun invoke() {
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
        // fix image judge toggle
        val toggle2 = if (!toggle) monitor.imageJudgeOverride.value else false

        // When a toggle is on and images are still pending, this returns early so that completion
        // waits for them.
        if ((toggle || toggle2) && monitor.pendingImages.size != 0) {
            return
        }

        HomepageLaunchInfo.getInstance()
        AlphaStartAspect.record(
            "Leego_Template_Render",
            "com/dalveren/app/biz/home/apm/launch/HomepageLaunchInfo#onLeegoTemplateRenderEnd"
        )

        monitor.onAllImageLoadComplete(reason)
        TangramImageHandler.removeScreenMonitor(monitor)

        monitor.pendingCallback?.let {
            HomepageLogUtil.report(monitor.getTag(), "refreshUiBEData, after recordAllImage")
            it()
            // The callback is cleared only after it returns, so a throwing callback stays pending.
            monitor.pendingCallback = null
        }
    }
}
