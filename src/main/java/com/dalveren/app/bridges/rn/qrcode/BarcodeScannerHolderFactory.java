package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class BarcodeScannerHolderFactory implements Function0<BarcodeScannerHolder> {
    @Override
    public final BarcodeScannerHolder invoke() {
        // Builds a holder whose clients run on the executor passed in here.
        return new BarcodeScannerHolder(com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }
}
