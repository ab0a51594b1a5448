package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class QrCodeRegistrarProviderF implements Function0 {
    @Override
    public final Object invoke() {
        // Defers creating the plugin until this function is invoked.
        return QRCodeRegistrar.createQrCodePlugin();
    }
}
