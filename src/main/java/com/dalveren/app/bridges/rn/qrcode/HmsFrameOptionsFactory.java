package com.dalveren.app.bridges.rn.qrcode;

import com.huawei.hms.ml.scan.HmsScanFrameOptions;

import kotlin.jvm.functions.Function0;

/**
 * Builds HMS camera-frame options with multi-code mode and result parsing turned on.
 */
public final class HmsFrameOptionsFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new HmsScanFrameOptions.Creator().setMultiMode(true).setParseResult(true).setPhotoMode(false).create();
    }
}
