/*
 * Registers itself for activity callbacks when it is built and records two intents: the first
 * activity's and the first home activity's. The answers about deep links and the video tab come
 * from those two recorded intents, while the preload answer reads the stored config on every call.
 * Only activities created after construction are seen, so to capture the first screen it must be
 * built before that screen is created.
 */
package com.dalveren.app.biz.launch.impl.task;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

/**
 * The launch task service: what this launch opened, from the first screen's intent (a link) and
 * the first home screen's intent (its tab), and the launch toggles stored by the last launch.
 */
public final class ShopeeTaskServiceImpl implements IShopeeTaskService, Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Volatile, so a read from any thread sees the latest intent written by the callbacks.
     */
    private volatile Intent firstIntent;
    private volatile Intent firstHomeIntent;

    public ShopeeTaskServiceImpl(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Whether this launch opened a deep link: its first screen came with a link. */
    @Override
    public boolean isDeepLinkLaunch() {
        Intent intent = firstIntent;
        // A first screen with a data URI counts; an intent without one, or no intent recorded yet,
        // gives false.
        return intent != null && intent.getData() != null;
    }

    /** Whether this launch opened on the video tab: its first home screen was asked for that tab. */
    @Override
    public boolean isVideoTabLaunch() {
        Intent intent = firstHomeIntent;
        return intent != null && "video".equals(intent.getStringExtra(HomeActivity.EXTRA_TAB_ID));
    }

    @Override
    public boolean isPreloadEnabled() {
        return ApmConfigStore.getInstance(application).isEnabled("preload_digital_timer");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set only while still null, so later activities never replace it; if the first activity's
        // intent is null, the slot stays open for the next activity.
        if (firstIntent == null) {
            firstIntent = activity.getIntent();
        }
        if (firstHomeIntent == null && activity instanceof HomeActivity) {
            firstHomeIntent = activity.getIntent();
        }
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
