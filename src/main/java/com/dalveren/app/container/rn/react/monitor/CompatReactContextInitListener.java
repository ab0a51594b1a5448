package com.dalveren.app.container.rn.react.monitor;

import com.facebook.shopee.react.ReactInstanceEventListener;
import com.facebook.shopee.react.bridge.ReactContext;
import com.dalveren.app.container.rn.react.ReactApplication;

/**
 * Same one-shot behaviour as the non-compat listener, for the compat React runtime.
 */
public final class CompatReactContextInitListener implements ReactInstanceEventListener {

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        RNPerfMonitor perfMonitor = RNPerfMonitor.INSTANCE;
        if (reactContext != null) {
            reactContext.runOnNativeModulesQueueThread(new RNNativeQueueTaskLegacy(reactContext));
        }
        ReactApplication.getInstance().getReactInstanceManager().removeReactInstanceEventListener(this);
    }
}
