package com.dalveren.app.bridges.rn.qrcode.monitor

import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.LuBanSDK
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession
import com.dalveren.sdk.util.json.JsonParser

object CameraMetricsReporter {
    @JvmField
    val enabledFlag: Lazy<Boolean> = lazy { ScanKeySupplier().invoke() as Boolean }

    fun MonitorSession.reportMetrics() {
        val dimensions = arrayListOf<String>()
        val values = arrayListOf<Double>()
        try {
            if (url.length > 2048) {
                url = url.substring(0, 2047)
            }
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
        dimensions.add(url) // url
        dimensions.add(scanKey) // scanKey
        dimensions.add(source) // source
        dimensions.add(referrer) // referrer
        val extrasJson = try {
            JsonParser.toJson(extras)
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
            ""
        }
        dimensions.add(extrasJson) // extras
        values.add(startupTime) // startupTime
        values.add(firstFrameTime) // firstFrameTime
        values.add(frameInterval) // frameInterval
        values.add(averageFps) // averageFps
        values.add(frameCount) // frameCount
        values.add(droppedFrameCount) // droppedFrameCount
        values.add(maxLatency) // maxLatency
        values.add(minLatency) // minLatency
        values.add(if (isSuccess) 1.0 else 0.0) // successFlag
        values.add(memoryUsage) // memoryUsage
        values.add(cpuUsage) // cpuUsage
        values.add(batteryLevel) // batteryLevel
        values.add(totalDuration) // totalDuration

        LuBanSDK.customEvent()
            .newEvent(9101)
            ?.putDimensions(dimensions)
            ?.putValues(values)
            ?.report()
    }
}

class MetricsReportTask(private val session: MonitorSession) : Runnable {
    override fun run() {
        if (!CameraMetricsReporter.enabledFlag.value) return
        with(CameraMetricsReporter) { session.reportMetrics() }
    }
}
