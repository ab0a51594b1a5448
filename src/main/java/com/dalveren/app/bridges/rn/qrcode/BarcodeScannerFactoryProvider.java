package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new QrCodeImageScanner on each call.
 */
public final class BarcodeScannerFactoryProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new QrCodeImageScanner();
    }
}
