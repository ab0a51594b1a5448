/*
 * Host navigator contract: navigate, push and open take a target path, with optional JSON data and
 * push options, and pop closes pages according to a count option.
 */
package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;

/**
 * The host app's navigator as the SDK uses it: opens the page a path names, or closes pages.
 */
public interface NavigatorModule {
    void navigate(Activity activity, NavigationPath path);

    void navigate(Activity activity, NavigationPath path, JsonObject data);

    void push(Activity activity, NavigationPath path, JsonObject data);

    /**
     * PushOption carries codes for the push type and the animation, which pass to the navigator as
     * given.
     */
    void push(Activity activity, NavigationPath path, JsonObject data, PushOption option);

    void open(Activity activity, NavigationPath path);

    /** Closes pages from {@code activity} back, handing {@code data} to the page shown after. */
    void pop(Activity activity, JsonObject data, PopOption option);
}
