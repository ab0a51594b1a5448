/*
 * Declares page navigation by path; push is the only method an implementation must supply.
 */
package com.dalveren.navigator;

import android.app.Activity;

import com.dalveren.navigator.options.PushOption;
import com.google.gson.JsonObject;

/** Opens the page a navigation path names. */
public interface Navigator {
    void push(Activity activity, NavigationPath path, JsonObject data, PushOption option);

    /** Opens the page with its data, pushed in the plain way. */
    default void open(Activity activity, JsonObject data, NavigationPath path) {
        push(activity, path, data, null);
    }
}
