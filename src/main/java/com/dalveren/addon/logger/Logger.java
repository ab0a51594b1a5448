/*
 * Groups the three callback types that Logger2 answers through. The interface declares no methods
 * itself and serves only as a namespace.
 */
package com.dalveren.addon.logger;

/**
 * Callbacks of the log bridge: the logging status, an upload's outcome and an event's outcome.
 */
public interface Logger {

    interface StatusCallback {
        void onStatus(boolean enabled);
    }

    interface UploadCallback {
        void onResult(boolean success, String message);
    }

    interface EventCallback {
        void onResult(boolean success);
    }
}
