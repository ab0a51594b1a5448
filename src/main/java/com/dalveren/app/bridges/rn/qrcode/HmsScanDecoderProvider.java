package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

/**
 * Creates the HMS decoder from the owner's app context when first needed.
 */
public final class HmsScanDecoderProvider implements Function0 {
    public final QrCodeDecoder owner;

    public HmsScanDecoderProvider(QrCodeDecoder qrCodeDecoder) {
        this.owner = qrCodeDecoder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new HmsScanDecoder(this.owner.appContext);
    }
}
