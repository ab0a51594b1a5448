/*
 * Pairs the React application context with the current Activity. ProgressModule calls
 * getReactContext once, in its constructor, to build its base module.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Gives a bridge module the React context it serves and the activity that currently hosts it.
 */
public interface ReactActivityProvider {
    ReactApplicationContext getReactContext();

    /** The activity hosting the React page now, or null when none is in front. */
    Activity getActivity();
}
