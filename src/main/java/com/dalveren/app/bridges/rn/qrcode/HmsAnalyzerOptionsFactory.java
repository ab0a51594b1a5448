package com.dalveren.app.bridges.rn.qrcode;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import kotlin.jvm.functions.Function0;

/**
 * Builds options that restrict HMS photo scanning to QR codes only.
 */
public final class HmsAnalyzerOptionsFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).setPhotoMode(true).create();
    }
}
