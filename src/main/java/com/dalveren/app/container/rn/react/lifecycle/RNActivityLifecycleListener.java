package com.dalveren.app.container.rn.react.lifecycle;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.app.container.rn.api.ReactRouterService;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.app.container.rn.react.context.MultiContextManager;
import com.dalveren.app.infra.utils.ui.base.ReactLifecycleCallbacks;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Keeps the two React Native instance managers (the classic one and the multi-context one)
 * attached to the right host activity as activities pause, resume and stop.
 */
public class RNActivityLifecycleListener implements ReactLifecycleCallbacks.ActivityUpdateListener {
    /**
     * Resumes the classic instance manager on the given activity. It returns quietly if the
     * manager was never initialized or its context is not built yet.
     */
    public static void hostResumeSingleContext(RnConfigService pageRnConfigService, Activity activity){
        if (!pageRnConfigService.isReactInstanceManagerInitialized()) {
            return;
        }

        ReactInstanceManager rm = pageRnConfigService.getReactInstanceManager();
        if (rm == null) {
            return;
        }

        rm.onHostResume(activity);

        ReactContext rc = rm.getCurrentReactContext();
        if (rc == null) {
            return;
        }

        // Only re-resumes the context when it still points at another activity, so the same
        // activity is not resumed twice.
        if (rc.getCurrentActivity() != activity) {
            rc.onHostResume(activity);
        }
    }

    /**
     * The multi-context twin of hostResumeSingleContext. It does nothing unless multi-context is
     * enabled and the V2 manager is initialized.
     */
    public static void hostResumeMultiContext(RnConfigService pageRnConfigService, Activity activity){
        if (!pageRnConfigService.enableMultiContext() || !pageRnConfigService.isReactInstanceManagerV2Initialized()) {
            return;
        }

        com.facebook.shopee.react.ReactInstanceManager rm = pageRnConfigService.getReactInstanceManagerV2();
        if (rm == null) {
            return;
        }

        rm.onHostResume(activity);

        com.facebook.shopee.react.bridge.ReactContext rc = rm.getCurrentReactContext();
        if (rc == null) {
            return;
        }

        if (rc.getCurrentActivity() != activity) {
            rc.onHostResume(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity, ReactLifecycleCallbacks handler) {
        ReactRouterService reactRouterService = ServiceRouter.INSTANCE.getService(ReactRouterService.class);
        // Activities that are not react hosts are passed to stopActivity on resume, and a missing
        // router counts as not a host.
        if (reactRouterService == null || !reactRouterService.isShopeeReactHost(activity)) {
            handler.stopActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity, ReactLifecycleCallbacks handler) {
        ReactRouterService reactRouterService = ServiceRouter.INSTANCE.getService(ReactRouterService.class);
        // The reverse mapping of onActivityResumed: stopping an activity that is not a react host
        // calls resumeActivity.
        if (reactRouterService == null || !reactRouterService.isShopeeReactHost(activity)) {
            handler.resumeActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only react host activities move the instance managers; every other pause is ignored.
        if (!(activity instanceof com.dalveren.react.sdk.activity.ReactHostActivity)) {
            return;
        }
        RnConfigService pageRnConfigService = ServiceRouter.INSTANCE.getService(RnConfigService.class);
        if (pageRnConfigService == null) {
            return;
        }
        if (activity instanceof ReactActivity) {
            //在新容器下，需要暂停旧容器的RM，保证其onFrame不执行
            if (((ReactActivity) activity).isMultiContext) {
                // The multi-context manager is resumed on the pausing activity before the classic
                // manager is paused, so it does not lose its host.
                hostResumeMultiContext(pageRnConfigService, activity);
                if (MultiContextManager.INSTANCE.getMultiContextConfig().enablePauseOtherContextDoFrame()) {

                    if (pageRnConfigService.isReactInstanceManagerInitialized()) {
                        ReactInstanceManager rm = pageRnConfigService.getReactInstanceManager();

                        if (rm == null) {
                            return;
                        }

                        LifecycleState lifecycleState = rm.getLifecycleState();
                        // onHostPause is only called from RESUMED, so a manager that is already
                        // paused or has not started is left alone.
                        if (lifecycleState == LifecycleState.RESUMED) {
                            rm.onHostPause();
                        }
                    }
                }

            } else {

                //在旧容器下，需要暂停新容器的RM，保证其onFrame不执行
                hostResumeSingleContext(pageRnConfigService, activity);
                if (MultiContextManager.INSTANCE.getMultiContextConfig().enablePauseOtherContextDoFrame()) {
                    if (pageRnConfigService.enableMultiContext() && pageRnConfigService.isReactInstanceManagerV2Initialized()) {
                        com.facebook.shopee.react.ReactInstanceManager rm = pageRnConfigService.getReactInstanceManagerV2();

                        if (rm == null) {
                            return;
                        }

                        com.facebook.shopee.react.common.LifecycleState lifecycleState = rm.getLifecycleState();
                        // Same guard as the classic branch: only a RESUMED V2 manager is paused.
                        if (lifecycleState == com.facebook.shopee.react.common.LifecycleState.RESUMED) {
                            rm.onHostPause();
                        }
                    }
                }
            }
        } else {
            //非ReactActivity页面，需要同时执行旧、新容器的onHostResume
            hostResumeSingleContext(pageRnConfigService, activity);
            // Both managers are resumed independently; each returns on its own if it is not set
            // up.
            hostResumeMultiContext(pageRnConfigService, activity);
        }
    }
}
