package com.dalveren.app.bridges.rn.qrcode;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.commonbiz.baseui.manager.ImageLoaderManager2;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.splogger.PlatformLogCategory;
import com.dalveren.app.splogger.SpLoggerHolder;
import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.fzlogger.LogCategory;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;
import com.dalveren.multifunctionalcamera.react.monitor.PerformanceListener;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads the image at the request URL, scans it for QR codes, resolves the promise once, and then
 * reports metrics.
 */
public final class QrExtractTask implements Runnable {
    public final BridgeCallback callback;
    public final boolean decodeFlag;
    public final QrCodeDetector bridge;
    public final QRCodeExtractorRequest request;
    public final String sourceTag;

    public QrExtractTask(QRCodeExtractorRequest request, QrCodeDetector bridge, boolean decodeFlag, BridgeCallback callback, String sourceTag) {
        this.request = request;
        this.bridge = bridge;
        this.decodeFlag = decodeFlag;
        this.callback = callback;
        this.sourceTag = sourceTag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MonitorSession monitorSession = new MonitorSession();
        monitorSession.setStartTime(System.currentTimeMillis());
        System.currentTimeMillis();
        SpLoggerHolder spLoggerHolder = SpLoggerHolder.INSTANCE;
        LogCategory category = PlatformLogCategory.PLATFORM;
        QRCodeExtractorRequest extractRequest = this.request;
        extractRequest.getUrl();
        spLoggerHolder.getClass();
        category.value();
        String url = extractRequest.getUrl();
        QrCodeDetector bridge = this.bridge;
        bridge.getClass();
        Bitmap bitmap = null;
        try {
            // A load failure is logged and leaves bitmap null, which leads to error code 3 below.
            bitmap = (Bitmap) ((RequestBuilder) ((ImageLoader) bridge.mlKitScanner.getValue()).with(bridge.appContext).asBitmap().load(Uri.parse(url)).decodeFormat(DecodeFormat.PREFER_RGB_565)).get();
        } catch (Exception e) {
            Logger.logException(e);
        }
        BridgeCallback resolver = this.callback;
        BarcodeScanResult barcodeScanResult = null;
        if (bitmap != null) {
            boolean decodeFlag = this.decodeFlag;
            BarcodeScanResult scanResult = bridge.scanBitmap(bitmap, decodeFlag);
            // Tall images with no QR found are reloaded at no more than 2000 by 2000 and scanned
            // again; the "compress" param marks the retry.
            if (((Boolean) bridge.mlKitWrapper.getValue()).booleanValue() && bitmap.getHeight() > 2000 && scanResult.qrCodes.isEmpty()) {
                String url2 = extractRequest.getUrl();
                try {
                    // A failed reload is swallowed, so the result from the first scan is kept.
                    Bitmap scaledBitmap = ImageLoaderManager2.getInstance().loadScaledBitmap(Uri.parse(url2), 2000, 2000);
                    if (scaledBitmap != null) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("compress", true);
                        monitorSession.setParams(jSONObject.toString());
                        scanResult = bridge.scanBitmap(scaledBitmap, decodeFlag);
                    }
                } catch (Throwable th) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        th.printStackTrace();
                    }
                }
            }
            if (scanResult.qrCodes.isEmpty()) {
                // Error code 1 means the image decoded but no QR code was found.
                monitorSession.setErrorCode(1);
                resolver.resolve(DataResponse.error("QR code decode failed"));
                SpLoggerHolder spLoggerHolder2 = SpLoggerHolder.INSTANCE;
                LogCategory category2 = PlatformLogCategory.PLATFORM;
                spLoggerHolder2.getClass();
                category2.value();
            } else {
                resolver.resolve(DataResponse.success(new QRCodeExtractorResponse(scanResult.qrCodes)));
                SpLoggerHolder spLoggerHolder3 = SpLoggerHolder.INSTANCE;
                LogCategory category3 = PlatformLogCategory.PLATFORM;
                kotlin.collections.CollectionsKt.joinToString(scanResult.qrCodes, ", ", "[", "]", -1, "...", null);
                spLoggerHolder3.getClass();
                category3.value();
            }
            barcodeScanResult = scanResult;
        } else {
            monitorSession.setErrorCode(3);
            resolver.resolve(DataResponse.error("Bitmap decode with " + extractRequest.getUrl() + " failed"));
            SpLoggerHolder spLoggerHolder4 = SpLoggerHolder.INSTANCE;
            LogCategory category4 = PlatformLogCategory.PLATFORM;
            spLoggerHolder4.getClass();
            category4.value();
        }
        // This overwrites any "compress" param set during the retry.
        monitorSession.setParams(ScanExperimentConfig.INSTANCE.appendScanParams(monitorSession.getUrl(), ScanExperimentConfig.ScanType.IMAGE, this.sourceTag, null));
        PerformanceListener performanceListener = bridge.monitor;
        try {
            if (barcodeScanResult != null) {
                List<String> qrCodes = barcodeScanResult.qrCodes;
                long timestamp = barcodeScanResult.timestamp;
                monitorSession.setDecodeSource(barcodeScanResult.source);
                monitorSession.setEndTime(System.currentTimeMillis());
                if (!qrCodes.isEmpty()) {
                    monitorSession.setResultList(qrCodes.toString());
                }
                int scanMode = monitorSession.getScanMode();
                // Mode 2 records HMS latency, modes 1 and 3 record scan latency, and any other
                // mode records nothing.
                if (scanMode != 1) {
                    if (scanMode != 2) {
                        if (scanMode == 3) {
                            monitorSession.recordScanLatency(timestamp);
                        }
                    } else {
                        monitorSession.recordHmsLatency(timestamp);
                    }
                } else {
                    monitorSession.recordScanLatency(timestamp);
                }
                if (performanceListener != null) {
                    performanceListener.report(monitorSession);
                    return;
                }
                return;
            }
            if (performanceListener != null) {
                performanceListener.report(monitorSession);
            }
        } catch (Exception e2) {
            // A reporting failure must not propagate, because the promise has already been
            // resolved.
            if (!BuildConfig2.FOR_PUBLIC) {
                e2.printStackTrace();
            }
        }
    }
}
