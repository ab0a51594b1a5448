package com.dalveren.app.bridges.rn.qrcode;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;
import com.dalveren.multifunctionalcamera.react.monitor.PerformanceListener;
import com.dalveren.app.commonbiz.baseui.manager.ImageLoaderManager2;
import com.dalveren.app.splogger.PlatformLogCategory;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse;
import com.dalveren.react.sdkv2.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdkv2.bridge.protocol.QRCodeExtractorResponse;

import java.util.List;

import org.json.JSONObject;

public final class QrCodeDecodeTask implements Runnable {
    public final BridgeCallback callback;
    public final QrCodeDecoder decoder;
    public final boolean scanInverted;
    public final String sourceTag;
    public final QRCodeExtractorRequest request;

    public QrCodeDecodeTask(QRCodeExtractorRequest request, QrCodeDecoder decoder, boolean scanInverted, BridgeCallback callback, String sourceTag) {
        this.request = request;
        this.decoder = decoder;
        this.scanInverted = scanInverted;
        this.callback = callback;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void run() {
        // The session records one image decode and is reported through the monitor whether the
        // decode succeeds or fails.
        MonitorSession session = new MonitorSession(0, 1, null);
        session.setStartTime(System.currentTimeMillis());
        System.currentTimeMillis();
        this.request.getUrl();
        PlatformLogCategory.PLATFORM.value();
        String url = this.request.getUrl();
        Bitmap bitmap;
        try {
            // This is a blocking get, so run() has to stay off the main thread. Any load failure
            // becomes a null bitmap, which is reported as error code 3.
            bitmap = (Bitmap) ((RequestBuilder) ((ImageLoader) this.decoder.imageLoader.getValue()).with(this.decoder.context).asBitmap()
                    .load(Uri.parse(url)).decodeFormat(DecodeFormat.PREFER_RGB_565)).get();
        } catch (Exception e) {
            AppLogger.d(e);
            bitmap = null;
        }

        BridgeCallback bridgeCallback = this.callback;
        BarcodeScanResult scanResult;
        if (bitmap != null) {
            scanResult = this.decoder.decodeBitmap(bitmap, this.scanInverted);
            // Large images with no result get one more try after downscaling
            if ((Boolean) this.decoder.qrImprovementsEnabled.getValue() && bitmap.getHeight() > 2000 && scanResult.qrCodes.isEmpty()) {
                String largeImageUrl = this.request.getUrl();
                try {
                    Bitmap compressed = ImageLoaderManager2.getInstance().loadBitmap(Uri.parse(largeImageUrl), 2000, 2000);
                    if (compressed != null) {
                        JSONObject object = new JSONObject();
                        object.put("compress", true);
                        // Marks the session so the report shows that the result came from the
                        // downscaled image.
                        session.setExtra(object.toString());
                        scanResult = this.decoder.decodeBitmap(compressed, this.scanInverted);
                    }
                } catch (Throwable e) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                }
            }
            // When only non-QR barcodes were found, the request still counts as a failure with
            // error code 1.
            if (scanResult.qrCodes.isEmpty()) {
                session.setErrorCode(1);
                bridgeCallback.respond(DataResponse.error("QR code decode failed"));
                PlatformLogCategory.PLATFORM.value();
            } else {
                List<String> codes = scanResult.qrCodes;
                bridgeCallback.respond(DataResponse.success(new QRCodeExtractorResponse(codes)));
                kotlin.collections.i0.g0(codes, ", ", "[", "]", 0, null, null, 56, null);
                PlatformLogCategory.PLATFORM.value();
            }
        } else {
            session.setErrorCode(3);
            bridgeCallback.respond(DataResponse.error("Bitmap decode with " + this.request.getUrl() + " failed"));
            PlatformLogCategory.PLATFORM.value();
            scanResult = null;
        }

        // The scan parameters are appended after any "compress" extra, so both end up in the
        // report.
        session.setExtra(ScanExperimentConfig.INSTANCE.appendScanParams(session.getExtra(), ScanExperimentConfig.ScanType.IMAGE, this.sourceTag, null));

        PerformanceListener performanceListener = this.decoder.monitor;
        // A null result means the bitmap failed to load. The session is then reported without
        // timing or decoder data.
        if (scanResult == null) {
            if (performanceListener == null) {
                return;
            }
            try {
                performanceListener.report(session);
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                List<String> result = scanResult.qrCodes;
                long scanTimeMs = scanResult.startTimeMs;
                session.setDecoderType(scanResult.decoderType);
                session.setEndTime(System.currentTimeMillis());

                if (!result.isEmpty()) {
                    session.setResult(result.toString());
                }

                // Scan types 1 and 3 record the measured time as scan time, and type 2 records it
                // as detect time. Any other type records no timing.
                switch (session.getScanType()) {
                    case 1:
                        session.setScanTime(scanTimeMs);
                        break;
                    case 2:
                        session.setDetectTime(scanTimeMs);
                        break;
                    case 3:
                        session.setScanTime(scanTimeMs);
                        break;
                }

                if (performanceListener != null) {
                    performanceListener.report(session);
                }
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }
            }
        }
    }
}
