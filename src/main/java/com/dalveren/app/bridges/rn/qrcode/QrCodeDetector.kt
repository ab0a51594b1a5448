package com.dalveren.app.bridges.rn.qrcode

import android.content.Context
import android.graphics.Bitmap
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.multifunctionalcamera.CameraOptions
import com.dalveren.multifunctionalcamera.frameprocessor.Frame
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeFrameScanner
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult
import com.dalveren.multifunctionalcamera.react.monitor.PerformanceListener
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse

class QrCodeDetector(@JvmField val appContext: Context, @JvmField val monitor: PerformanceListener?) : BarcodeFrameScanner,
    QrCodeExtractor {

    // Lazy implementations
    @JvmField val mlKitScanner: Lazy<ImageLoader> = lazy { BaseUiUtilProvider().invoke() as ImageLoader }
    private val barcodeScanner: BarcodeScannerHolder by lazy { BarcodeScannerHolderFactory().invoke() }
    private val fallbackDecoder: QrCodeImageScanner by lazy { ImageScannerFactory().invoke() }
    private val frameDetector: HmsScanDecoder by lazy { DetectorFactory(this).invoke() }
    private val liveFlag: Boolean by lazy { QrImprovementsFlagChecker().invoke() as Boolean }
    @JvmField val mlKitWrapper: Lazy<Boolean> = lazy { QrCodeHashConfigReader().invoke() as Boolean }
    private val throttleEnabled: Boolean by lazy { QrImprovementsFlagReader().invoke() as Boolean }

    override fun extractQrCode(request: QRCodeExtractorRequest, callback: BridgeCallback<DataResponse<QRCodeExtractorResponse>>) {
        val pageId = ScanExperimentConfig.getCurrentPageId()
        val isEligible = ScanExperimentConfig.isModeEnabledForPage(ScanExperimentConfig.ScanType.IMAGE, pageId)

        ThreadExecutor.execute(
            QrExtractTask(request, this, isEligible, callback, pageId)
        )
    }

    // State for Eligibility Check Optimization
    private var lastPageId: String? = null
    /**
     * Cached per page; recomputed only when the page ID changes, so a config change on the same
     * page is not picked up here.
     */
    private var liveScanEnabled: Boolean = false
    private var lastDetectionTime: Long = 0

    override fun scanFrame(frame: Frame, options: CameraOptions?): BarcodeScanResult {
        // Resolve eligibility ONLY if page changed
        val currentPageId = ScanExperimentConfig.getCurrentPageId()
        // First frame always resolves, since lastPageId starts null and getCurrentPageId never
        // returns null.
        if (currentPageId != lastPageId) {
            lastPageId = currentPageId
            liveScanEnabled = ScanExperimentConfig.isModeEnabledForPage(ScanExperimentConfig.ScanType.LIVE, currentPageId)
        }

        var result: BarcodeScanResult?

        if (liveScanEnabled) {
            // Hybrid flow: frame-processor first, ML Kit fallback
            result = frameDetector.decodeFrame(frame)
            // A null or not-found frame-processor result falls through to ML Kit, so the hybrid
            // flow never returns null.
            if (result == null || !result.isFound) {
                result = scanWithMlKit(frame)
            }
        } else {
            // Full ML Kit flow
            result = scanWithMlKit(frame)
        }
        
        // Seeds the timer on the first frame even without a hit, so the fallback throttle measures
        // from the first scan rather than from zero.
        if (result.isFound || lastDetectionTime == 0L) {
            lastDetectionTime = System.currentTimeMillis()
        }

        if (options != null && result.isFound) {
            val sourceUri = QrCodeImagesKt.saveFrameToJpeg(frame, appContext, options)
            // A null source becomes an empty string so the list always holds one entry per found
            // result.
            result = result.copy(sourceUris = listOf(sourceUri ?: ""))
        }

        return result
    }

    fun scanBitmap(bitmap: Bitmap, includeFrameProcessor: Boolean): BarcodeScanResult {
        if (includeFrameProcessor) {
            val frameResult = frameDetector.decodeBitmap(bitmap)
            // An empty frame-processor result is treated as a miss and the ML Kit path runs.
            if (frameResult != null && frameResult.results.isNotEmpty()) return frameResult
        }
        var result: BarcodeScanResult
        try {
            result = barcodeScanner.scanImage(QrCodeImagesKt.fromBitmap(bitmap))
        } catch (e: Exception) {
            // A scanner exception is treated as no hit so the fallback decoder still gets a
            // chance.
            result = BarcodeScanResult()
        }

        if (result.results.isEmpty()) {
            val decoded = fallbackDecoder.decodeStrings(
                QrCodeImagesKt.bitmapToZbarImage(bitmap)
            )
            result = BarcodeScanResult(decoded)
        }

        return result
    }

    private fun scanWithMlKit(frame: Frame): BarcodeScanResult {
        return try {
            val result = barcodeScanner.scan(QrCodeImagesKt.fromFrame(frame))
            if (result.isFound) {
                result
            } else {
                scanWithFallback(frame)
            }
        } catch (e: Exception) {
            scanWithFallback(frame)
        }
    }

    private fun scanWithFallback(frame: Frame): BarcodeScanResult {
        // Throttling applies only when both flags are on; otherwise every ML Kit miss runs the
        // fallback.
        if (liveFlag && throttleEnabled) {
            // Fallback Throttle: Limit expensive fallback decoding
            // Only scan if MLKit found nothing for 500ms
            val timeSinceLastDetection = if (lastDetectionTime != 0L) {
                System.currentTimeMillis() - lastDetectionTime
            } else {
                // A zero timestamp yields 0, which never exceeds 500, so the fallback is skipped
                // until scanFrame sets a new time.
                0L
            }
    
            // Example: last hit at 10000 ms and now 10600 ms gives 600, so the fallback runs and
            // the timer resets.
            if (timeSinceLastDetection > 500) {
                // Reset timer to prevent rapid fallback calls loop. 
                // The fallback decoder runs now, then waits another 500ms before running again.
                lastDetectionTime = 0L
                return fallbackDecoder.decodeResult(QrCodeImagesKt.frameToZbarImage(frame))
            }
            return BarcodeScanResult() // Skip fallback if throttled
        }
        
        return fallbackDecoder.decodeResult(QrCodeImagesKt.frameToZbarImage(frame))
    }
}
