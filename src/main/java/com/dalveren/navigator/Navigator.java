package com.dalveren.navigator;

import android.app.Activity;

import com.dalveren.navigator.options.PushOption;
import com.google.gson.JsonObject;

/** Opens the page a navigation path names. */
public interface Navigator {
    void push(Activity activity, NavigationPath path, JsonObject data, PushOption option);
}
