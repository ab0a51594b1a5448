/*
 * Callback set for a liveness check: results, state changes, identifiers, extra data, native logs,
 * saved files and the screen colour.
 */
package com.dalveren.livenesscheckaurora;

import java.io.File;

/**
 * Callbacks of the aurora liveness check; the native core may call them off the main thread.
 */
public interface LivenessCheckListener {
    void onResult(int resultCode, String resultDescription);

    /**
     * The fuller result overload; the two-argument form carries only the code and the description.
     */
    void onResult(int result, int aurora, String r, String description);

    void onStateChanged(int state);

    void onGeneratedUUID(String uuid);

    void onExtraInfo(int type, String extraInfo);

    void onNativeLog(String log);

    void onSaveDebugFile(File debugFile, String name);

    void onSaveCaptureImage(File captureImage);

    void onColorChange(int color);
}
