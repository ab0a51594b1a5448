/*
 * Only holds listeners and calls none itself. The list is copy-on-write, so listeners can be added
 * or removed while it is being walked. getListeners returns the live list, not a copy.
 */
package com.dalveren.app.container.dre.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host lifecycle of a DRE page view: the listeners that hear the page's resume, pause, stop,
 * destroy, app foreground/background and activity results.
 */
public final class LifeCycleHandler {
    public final List<LifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    public List<LifeCycleListener> getListeners() {
        return listeners;
    }

    public interface LifeCycleListener {
        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onAppInForeground();

        void onAppInBackground();

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    }
}
