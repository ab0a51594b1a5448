package com.dalveren.app.bridges.rn.qrcode;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function1;

public final class QrCodeRegistrarProviderE implements Function1 {
    @Override
    public final Object invoke(Object appContext) {
        // Casts the argument to a ReactApplicationContext and builds the camera view manager from
        // it.
        return QRCodeRegistrar.createMultiFunCameraViewManager((ReactApplicationContext) appContext);
    }
}
