/*
 * Lets callers ask for an Activity without holding one; ReactActivityContext answers with a fixed
 * one.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;

/**
 * Hands out the activity a bridge module currently works for; null when there is none.
 */
public interface ActivityProvider {
    Activity getContext();
}
