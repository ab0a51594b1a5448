package com.dalveren.addon.wacodelistener.bridge.react;

import com.dalveren.react.sdk.activity.ReactHostActivity;
import com.dalveren.react.sdk.bridge.modules.base.BaseModuleHelper;
import com.dalveren.react.sdkv2.bridge.modules.base.ActivityLifecycleListener;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/*
 * Activity-bound helper whose lifecycle callbacks do nothing.
 * */
public final class WaCodeModuleV2 extends BaseModuleHelper implements ActivityLifecycleListener {

    /**
     * The activity passed in at construction; this class never reads it.
     */
    public final ReactHostActivity activity;

    // Random id created once when the class is loaded
    @NotNull
    public static final String instanceId = UUID.randomUUID().toString();

    /**
     * Keeps only the activity; the instanceId stays the same for every instance in this process.
     */
    public WaCodeModuleV2(ReactHostActivity activity) {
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
