package com.dalveren.app.container.rn.react.monitor;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent;

/**
 * One-shot listener: schedules performance monitoring on the native-modules thread, then
 * unregisters itself so it runs only for the first context.
 */
public final class ReactContextInitListener implements ReactInstanceManager.ReactInstanceEventListener {
    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        RNPerfMonitor perfMonitor = RNPerfMonitor.INSTANCE;
        // A null context skips monitoring but still unregisters.
        if (reactContext != null) {
            reactContext.runOnNativeModulesQueueThread(new RNNativeQueueTask(reactContext));
        }
        ((DaggerReactAppComponent) ReactApplication.getInstance().daggerComponent).provideReactInstanceManager().removeReactInstanceEventListener(this);
    }
}
