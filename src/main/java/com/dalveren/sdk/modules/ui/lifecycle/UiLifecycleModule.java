/*
 * Immutable holder that passes the host's app lifecycle observer to SDK code; the observer is
 * fixed at construction.
 */
package com.dalveren.sdk.modules.ui.lifecycle;

import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;

/** The host app's screens' lifecycle as the SDK gets it: the app's lifecycle observer. */
public class UiLifecycleModule {
    public final AppLifecycleObserver appLifecycle;

    public UiLifecycleModule(AppLifecycleObserver appLifecycle) {
        this.appLifecycle = appLifecycle;
    }
}
