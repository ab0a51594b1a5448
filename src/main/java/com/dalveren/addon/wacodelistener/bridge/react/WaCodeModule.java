package com.dalveren.addon.wacodelistener.bridge.react;

import com.dalveren.react.sdk.activity.ReactHostActivity;
import com.dalveren.react.sdk.bridge.modules.base.ActivityLifecycleListener;
import com.dalveren.react.sdk.bridge.modules.base.BaseModuleHelper;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/*
 * Activity-bound helper whose lifecycle callbacks do nothing.
 * */
public final class WaCodeModule extends BaseModuleHelper implements ActivityLifecycleListener {

    /**
     * The activity passed in at construction; this class never reads it.
     */
    public final ReactHostActivity activity;

    // Random id created once when the class is loaded
    @NotNull
    public static final String instanceId = UUID.randomUUID().toString();

    /**
     * Keeps only the activity; the instanceId stays the same for every instance.
     */
    public WaCodeModule(ReactHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
