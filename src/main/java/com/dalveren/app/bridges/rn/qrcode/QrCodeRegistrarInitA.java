package com.dalveren.app.bridges.rn.qrcode;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function1;

public final class QrCodeRegistrarInitA implements Function1 {
    @Override
    public final Object invoke(Object appContext) {
        // Builds the React module from the application context passed in as the argument.
        return QRCodeRegistrar.createQrCodeModule((ReactApplicationContext) appContext);
    }
}
