package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.ScanExperimentConfig;
import com.dalveren.app.bridges.rn.qrcode.api.ScanBridge;
import com.dalveren.app.bridges.rn.qrcode.api.ScanCallback;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton scan bridge; every session it creates records metrics for its page.
 */
public final class QrScanBridgeImpl implements ScanBridge {

    @NotNull
    public static final QrScanBridgeImpl INSTANCE = new QrScanBridgeImpl();

    @Override
    @NotNull
    public String getScene() {
        String pageId = ScanExperimentConfig.INSTANCE.getCurrentPageId();
        return StringsKt.substringBefore(pageId, '?', pageId);
    }

    @Override
    public boolean isSupported(@NotNull final String pageId) {
        return ScanExperimentConfig.INSTANCE.isModeEnabledForPage(ScanExperimentConfig.ScanType.SCANNER, pageId);
    }

    @Override
    @NotNull
    public ScanCallback createSession(@NotNull final String pageId) {
        return new ScanMetricsRecorder(pageId);
    }
}
