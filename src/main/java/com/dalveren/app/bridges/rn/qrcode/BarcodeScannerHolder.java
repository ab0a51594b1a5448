package com.dalveren.app.bridges.rn.qrcode;

import java.util.concurrent.Executor;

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
    public final com.google.mlkit.vision.barcode.b primaryClient;
    @NotNull
    public final com.google.mlkit.vision.barcode.b secondaryClient;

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
        this.primaryClient = new com.google.mlkit.vision.barcode.b(acc, false, this.executor, null, null);
        int[] extraFormats2 = new int[0];
        int acc2 = 0;
        for (int i2 = 0; i2 < extraFormats2.length; i2++) {
            acc2 |= extraFormats2[i2];
        }
        // The secondary client gets format flags of 0, with no format added.
        this.secondaryClient = new com.google.mlkit.vision.barcode.b(acc2, false, this.executor, null, null);
        // PUBLICATION mode lets more than one thread run the initializer at the same time, but
        // only the first value to finish is kept.
        this.lazyScanner = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new BarcodeScannerInitializer(this));
    }

    @Override
    public final void finalize() {
        // The flag is checked so that a scanner that was never built is not created here just to
        // be closed.
        if (this.initialized) {
            ((com.google.mlkit.vision.barcode.a) this.lazyScanner.getValue()).close();
        }
    }
}
