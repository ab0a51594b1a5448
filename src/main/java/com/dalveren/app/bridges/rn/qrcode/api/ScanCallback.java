package com.dalveren.app.bridges.rn.qrcode.api;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle of a single scan session.
 */
public interface ScanCallback {

    void onStart();

    /**
     * Called for each frame; finished marks the frame that produced the result.
     */
    void onProgress(int result, long elapsedMillis, boolean finished);

    void onCancel();

    void onSuccess(@NotNull String content);
}
