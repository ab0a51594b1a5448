package com.dalveren.app.bridges.rn.qrcode;

import com.facebook.shopee.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function1;

public final class QrCodeRegistrarProviderC implements Function1 {
    @Override
    public final Object invoke(Object appContext) {
        // Casts the argument to the ReactApplicationContext used by this variant and builds the V2
        // view manager.
        return QRCodeRegistrar.createMultiFunCameraViewManagerV2((ReactApplicationContext) appContext);
    }
}
