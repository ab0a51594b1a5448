package com.dalveren.internetcall.common.interfaces;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Access to the current screen. getStringValue and getActivity are not marked NotNull, so callers
 * must handle null.
 */
public interface ActivityHost {

    boolean isForeground();

    String getStringValue(@NotNull String key);

    void onResume();

    void onPause();

    @NotNull Context getContext();

    Activity getActivity();
}
