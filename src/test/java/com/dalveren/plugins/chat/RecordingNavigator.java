/*
 * Implements NavigatorModule so tests can install it on the SDK and then compare its opened list
 * with expected strings. Each navigate, push or open call appends one entry, while pop records
 * nothing.
 */
package com.dalveren.plugins.chat;

import android.app.Activity;

import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The host's navigator as the cards' tests hand it to the SDK: it records each page opened with its data. */
public final class RecordingNavigator implements NavigatorModule {
    public final List<String> opened = new ArrayList<>();

    @Override
    public void navigate(Activity activity, NavigationPath path) {
        opened.add(path.toString());
    }

    @Override
    public void navigate(Activity activity, NavigationPath path, JsonObject data) {
        opened.add(path + " " + data);
    }

    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data) {
        opened.add(path + " " + data);
    }

    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        opened.add(path + " " + data);
    }

    @Override
    public void open(Activity activity, NavigationPath path) {
        opened.add(path.toString());
    }

    /**
     * Pops leave no entry, so a test cannot observe back navigation through opened.
     */
    @Override
    public void pop(Activity activity, JsonObject data, PopOption option) {
    }
}
