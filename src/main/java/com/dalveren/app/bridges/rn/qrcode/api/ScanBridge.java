package com.dalveren.app.bridges.rn.qrcode.api;

import org.jetbrains.annotations.NotNull;

/**
 * Bridge between the scanner and scan monitoring, keyed by scene.
 */
public interface ScanBridge {

    @NotNull
    String getScene();

    boolean isSupported(@NotNull String scene);

    @NotNull
    ScanCallback createSession(@NotNull String scene);
}
