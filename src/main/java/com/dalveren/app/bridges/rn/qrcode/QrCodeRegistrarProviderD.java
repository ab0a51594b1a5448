package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class QrCodeRegistrarProviderD implements Function0 {
    @Override
    public final Object invoke() {
        // Defers creating the extractor until this function is invoked.
        return QRCodeRegistrar.createQrCodeExtractor();
    }
}
