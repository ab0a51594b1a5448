package com.dalveren.app.bridges.rn.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.YuvImage;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;
import com.dalveren.multifunctionalcamera.frameprocessor.Frame;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps HMS scanning. Each method returns null on any failure instead of throwing.
 */
public final class HmsScanDecoder {
    public final Context appContext;
    @NotNull
    public final kotlin.Lazy frameOptions$delegate;
    @NotNull
    public final kotlin.Lazy analyzerOptions$delegate;

    public HmsScanDecoder(@NotNull Context context) {
        // Holds the application context so that no activity is retained.
        this.appContext = context.getApplicationContext();
        this.frameOptions$delegate = kotlin.LazyKt.lazy(new HmsFrameOptionsFactory());
        this.analyzerOptions$delegate = kotlin.LazyKt.lazy(new HmsAnalyzerOptionsFactory());
    }

    public final BarcodeScanResult decodeFrame(@NotNull Frame frame) {
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            long startTime = System.currentTimeMillis();
            com.otaliastudios.cameraview.size.Size size = frame.size;
            // Frame data is read as NV21 at the frame size.
            YuvImage yuvImage = new YuvImage(frame.data, 17, size.getWidth(), size.getHeight(), null);
            HmsScanResult scanResult = ScanUtil.decode(this.appContext, new HmsScanFrame(yuvImage), (HmsScanFrameOptions) this.frameOptions$delegate.getValue());
            result = toBarcodeResult(scanResult != null ? scanResult.getHmsScans() : null, startTime);
        } catch (Throwable th) {
            kotlin.Result.Companion companion2 = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        return (BarcodeScanResult) result;
    }

    public final BarcodeScanResult decodeBitmap(@NotNull Bitmap bitmap) {
        Object copied;
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            long startTime = System.currentTimeMillis();
            Context context = this.appContext;
            // Other bitmap configs are copied to ARGB_8888; if the copy fails, the original bitmap
            // is used.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                try {
                    copied = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                } catch (Throwable th) {
                    kotlin.Result.Companion companion3 = kotlin.Result.Companion;
                    copied = kotlin.ResultKt.createFailure(th);
                }
                Bitmap bitmap2 = (Bitmap) (copied instanceof kotlin.Result.Failure ? null : copied);
                if (bitmap2 != null) {
                    bitmap = bitmap2;
                }
            }
            result = toBarcodeResult(ScanUtil.decodeWithBitmap(context, bitmap, (HmsScanAnalyzerOptions) this.analyzerOptions$delegate.getValue()), startTime);
        } catch (Throwable th2) {
            kotlin.Result.Companion companion4 = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th2);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        return (BarcodeScanResult) result;
    }

    /**
     * Null scan entries and empty values are skipped. Source 3 tags the result as HMS.
     */
    public final BarcodeScanResult toBarcodeResult(HmsScan[] scans, long startTime) {
        ArrayList qrCodes = new ArrayList();
        ArrayList otherCodes = new ArrayList();
        if (scans != null) {
            for (HmsScan hmsScan : scans) {
                CharSequence charSequence = hmsScan != null ? hmsScan.originalValue : null;
                if (!(charSequence == null || charSequence.length() == 0)) {
                    if (hmsScan.scanType == HmsScanBase.QRCODE_SCAN_TYPE) {
                        qrCodes.add(charSequence);
                    } else {
                        otherCodes.add(charSequence);
                    }
                }
            }
        }
        return new BarcodeScanResult(qrCodes, otherCodes, startTime, 3);
    }
}
