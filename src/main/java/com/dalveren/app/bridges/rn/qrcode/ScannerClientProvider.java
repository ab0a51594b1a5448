package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class ScannerClientProvider implements Function0 {
    public final BarcodeScannerHolder owner;

    public ScannerClientProvider(BarcodeScannerHolder barcodeScannerHolder) {
        this.owner = barcodeScannerHolder;
    }

    /**
     * Creates the client from secondaryClient and only then sets initialized, so the flag is true
     * only after creation succeeds.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BarcodeScannerHolder barcodeScannerHolder = this.owner;
        com.google.mlkit.vision.barcode.BarcodeScanner client = com.google.mlkit.vision.barcode.BarcodeScanning.getClient(barcodeScannerHolder.secondaryClient);
        barcodeScannerHolder.initialized = true;
        return client;
    }
}
