/*
 * One class implements both listener interfaces of the bundle library, so UnpackListenerProvider
 * and UpdateListenerProvider each hand out a new instance of this same class. Every callback only
 * writes one info line through the library's AppLogger; none changes state or reads its fields.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.v0.UnpackListener;
import com.ixtefen.reactpush.v0.UpdateListener;

/**
 * The host's listener of the bundle library's unpacking and bundle checks: it logs each step.
 */
public final class ReactPushListeners implements UnpackListener, UpdateListener {
    public final ReactModule reactModule;

    public ReactPushListeners(ReactModule reactModule) {
        this.reactModule = reactModule;
    }

    @Override
    public void onUnpacked() {
        ReactPush.AppLogger.info("prepackaged bundles unpacked");
    }

    @Override
    public void onUnpackVerified() {
        ReactPush.AppLogger.info("prepackaged bundles verified");
    }

    @Override
    public void onUnpackCompleted() {
        ReactPush.AppLogger.info("prepackaged bundles installed");
    }

    @Override
    public void onInvalidBundles() {
        // Invalid bundles are logged at info level like the success steps, so telling this line
        // apart from the others depends on its text alone.
        ReactPush.AppLogger.info("bundles on disk are invalid");
    }
}
