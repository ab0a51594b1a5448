package com.dalveren.react.sdk.activity;

/**
 * An activity that hosts React Native pages.
 */
public interface ReactHostActivity {
}
