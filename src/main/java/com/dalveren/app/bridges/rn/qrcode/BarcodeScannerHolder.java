package com.dalveren.app.bridges.rn.qrcode;

import java.util.concurrent.Executor;

import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;
import com.google.android.gms.tasks.Tasks;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

public final class BarcodeScannerHolder {
    @NotNull
    public final Executor executor;
    public boolean initialized;
    @NotNull
    public final Lazy lazyScanner;
    @NotNull
    public final com.google.mlkit.vision.barcode.BarcodeScannerOptions primaryClient;
    @NotNull
    public final com.google.mlkit.vision.barcode.BarcodeScannerOptions secondaryClient;

    public BarcodeScannerHolder(@NotNull Executor executor) {
        this.executor = executor;
        // Both format arrays are empty, so the loops add nothing and only the initial values of
        // the accumulators are used.
        int[] extraFormats = new int[0];
        // 256 is the QR code format flag
        int acc = 256;
        for (int i = 0; i < extraFormats.length; i++) {
            acc |= extraFormats[i];
        }
        // The primary client is restricted to QR codes only.
        this.primaryClient = new com.google.mlkit.vision.barcode.BarcodeScannerOptions.Builder().setBarcodeFormats(acc).setExecutor(this.executor).build();
        int[] extraFormats2 = new int[0];
        int acc2 = 0;
        for (int i2 = 0; i2 < extraFormats2.length; i2++) {
            acc2 |= extraFormats2[i2];
        }
        // The secondary client gets format flags of 0, with no format added.
        this.secondaryClient = new com.google.mlkit.vision.barcode.BarcodeScannerOptions.Builder().setBarcodeFormats(acc2).setExecutor(this.executor).build();
        // PUBLICATION mode lets more than one thread run the initializer at the same time, but
        // only the first value to finish is kept.
        this.lazyScanner = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ScannerClientProvider(this));
    }

    /**
     * Runs the scanner over a camera frame and waits for it on the calling thread, which must not
     * be the main thread; the result's timestamp is the scan's start.
     */
    public final BarcodeScanResult scan(@NotNull com.google.mlkit.vision.common.InputImage image) throws Exception {
        long startTime = System.currentTimeMillis();
        return (BarcodeScanResult) Tasks.await(((com.google.mlkit.vision.barcode.BarcodeScanner) this.lazyScanner.getValue())
                .process(image).continueWith(this.executor, new BarcodeResultContinuation(startTime)));
    }

    /** Same as scan, for a still image. */
    public final BarcodeScanResult scanImage(@NotNull com.google.mlkit.vision.common.InputImage image) throws Exception {
        return scan(image);
    }

    @Override
    public final void finalize() {
        // The flag is checked so that a scanner that was never built is not created here just to
        // be closed.
        if (this.initialized) {
            ((com.google.mlkit.vision.barcode.BarcodeScanner) this.lazyScanner.getValue()).close();
        }
    }
}
