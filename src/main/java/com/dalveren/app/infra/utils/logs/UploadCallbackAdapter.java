/*
 * Adapts LogManager's upload callback to the addon Logger's interface and passes the success flag
 * and message straight through.
 */
package com.dalveren.app.infra.utils.logs;

import com.dalveren.addon.logger.Logger;
import com.dalveren.logger.manager.LogManager;

/** Hands LogManager's upload outcome to the addon's upload callback. */
final class UploadCallbackAdapter implements LogManager.UploadCallback {
    private final Logger.UploadCallback callback;

    UploadCallbackAdapter(Logger.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String message) {
        // Built with a null callback, the adapter drops every result.
        if (callback != null) {
            callback.onResult(success, message);
        }
    }
}
