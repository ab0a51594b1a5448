package com.dalveren.app.bridges.rn.qrcode.monitor

import com.dalveren.app.bridges.rn.qrcode.ScanExperimentConfig
import com.dalveren.app.bridges.rn.qrcode.collectimages.CollectImagesConfig
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.luban.LuBanSDK
import com.dalveren.multifunctionalcamera.frameprocessor.Frame
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession
import com.dalveren.multifunctionalcamera.react.monitor.PerformanceListener

class CameraFrameMonitor : PerformanceListener {
    override fun onFrameProcessed(frame: Frame, session: MonitorSession) {
    }

    override fun onFrameAvailable(frame: Frame, session: MonitorSession) {
        if (!CollectImagesConfig.isAvailable()) return
        if (session.shouldCollectImages()) CollectImagesConfig.collectFrame(frame, session)
    }

    override fun onSessionEnd(session: MonitorSession) {
        if (!CameraMetricsReporter.enabledFlag.value) return
        ThreadExecutor.execute(MetricsFlushTask(session))
        val notReportMetricsCountries = setOf("argentina", "chile", "colombia", "mexico", "taiwan")
        if (!notReportMetricsCountries.contains(BuildConfig2.REGION)) {
            ThreadExecutor.execute(MetricsReportTask(session))
        }
    }

    override fun onSessionStart(session: MonitorSession?) {
        session?.let {
            val pageId = LuBanSDK.pageInfo().pageId
            it.setNotShopeePayCamera(pageId.contains("shopee-rn/shopeepay/SHOPEEPAY_CAMERA").not())
            it.setScanParams(ScanExperimentConfig.appendScanParams(it.scanKey, ScanExperimentConfig.ScanType.LIVE, pageId, null))
            it.setCollectImagesEnabled(CollectImagesConfig.enabled)
        }
    }
}
