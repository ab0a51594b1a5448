package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class QrCodeExtractorProviderB implements Function0 {
    @Override
    public final Object invoke() {
        // Defers creating the primary extractor until this function is invoked.
        return QrCodeExtractorImplementation.createPrimaryExtractor();
    }
}
