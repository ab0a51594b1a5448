package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class QrCodeRegistrarProviderB implements Function0 {
    @Override
    public final Object invoke() {
        // Defers creating the monitor until this function is invoked.
        return QRCodeRegistrar.createQrCodeMonitor();
    }
}
