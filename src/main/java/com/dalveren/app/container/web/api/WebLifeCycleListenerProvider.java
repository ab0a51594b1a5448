package com.dalveren.app.container.web.api;

import android.app.Activity;

import java.util.List;

/**
 * Supplies lifecycle listeners for a webview or for its hosting activity.
 */
public interface WebLifeCycleListenerProvider {

    List<WebLifeCycleListener> getLifeCycleListeners(Object webView);

    List<WebActivityLifeCycleListener> getActivityListeners(Activity activity);
}
