/*
 * Callbacks the silent liveness check reports through: the request id, native logs, the result
 * code with raw data, saved images and debug files, and state changes.
 */
package com.dalveren.silentlivenesscheckpw;

import java.io.File;

/**
 * Callbacks of the silent liveness check; the native core may call them off the main thread.
 */
public interface LivenessCheckListener {
    void onGeneratedUUID(String generatedRequestId);

    void onNativeLog(String logs);

    void onResult(int errorCode, String rawData);

    void onSaveCaptureImage(File path, int index);

    void onSaveDebugFile(File file, String description);

    void onStateChanged(int newState);
}
