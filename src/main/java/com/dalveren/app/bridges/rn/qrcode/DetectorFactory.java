package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class DetectorFactory implements Function0<HmsScanDecoder> {
    public final QrCodeDetector bridge;

    public DetectorFactory(QrCodeDetector qrCodeDetector) {
        this.bridge = qrCodeDetector;
    }

    @Override
    public final HmsScanDecoder invoke() {
        // The scanner is built from the detector's application context at the time of invocation.
        return new HmsScanDecoder(this.bridge.appContext);
    }
}
