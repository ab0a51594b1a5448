package com.dalveren.app.infra.concurrency.impl;

/**
 * Listener for a mode change, called with the new mode flag.
 */
public interface StateCallback {
    void onStateChanged(boolean mode);
}
