package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

/**
 * Creates the scanner holder with the Guava direct executor instance.
 */
public final class BarcodeScannerProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new BarcodeScannerHolder(com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }
}
