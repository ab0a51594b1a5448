/*
 * Adapts LogManager's status callback to the addon Logger's interface and passes each enabled flag
 * on unchanged.
 */
package com.dalveren.app.infra.utils.logs;

import com.dalveren.addon.logger.Logger;
import com.dalveren.logger.manager.LogManager;

/** Hands LogManager's status to the addon's status callback. */
final class StatusCallbackAdapter implements LogManager.StatusCallback {
    private final Logger.StatusCallback callback;

    StatusCallbackAdapter(Logger.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStatus(boolean enabled) {
        // A null callback is allowed and turns each status into a no-op.
        if (callback != null) {
            callback.onStatus(enabled);
        }
    }
}
