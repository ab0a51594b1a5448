package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class ImageScannerFactory implements Function0<QrCodeImageScanner> {
    @Override
    public final QrCodeImageScanner invoke() {
        // Each invocation creates a new scanner with its own thread-local cache.
        return new QrCodeImageScanner();
    }
}
