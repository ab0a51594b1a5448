package com.dalveren.app.biz.launch.impl.recover;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.navigation.HomeNavigator;
import com.dalveren.app.biz.home.api.ui.HomeActivityUi;
import com.dalveren.app.infra.utils.AppTimeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Recovery step. On the home activity it strips the saved state; on any other activity it jumps
 * home and clears the task.
 */
public final class RedirectActivityRunnable implements Runnable {

    @NotNull
    public final Activity activity;
    @Nullable
    public final Bundle savedState;

    public RedirectActivityRunnable(
            @NotNull Activity activity,
            @Nullable Bundle savedState
    ) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        DebugLogger.INSTANCE.error("redirectToHP, activity: " + activity);
        if (activity instanceof HomeActivityUi) {
            // Keep only the allowed keys in savedInstanceState
            Bundle bundle = savedState;
            // A null saved state is left as is; only the log below runs.
            if (bundle != null) {
                ArrayList<String> allowedKeys = new ArrayList<>();
                allowedKeys.add("key_live_full_screen_enable");
                allowedKeys.add("key_live_room_view_in_video_feed_enable");
                allowedKeys.add("key_MIX_TAB_LIVE_FEED_ITEM_enable");
                // Only these three keys survive. Every other saved entry is dropped so the home
                // activity restores fresh.
                Set<String> allowedKeySet = CollectionsKt.toSet(allowedKeys);

                Set<String> keys = bundle.keySet();
                // Keys are collected first and removed afterwards, so the bundle's key set is not
                // changed while it is being iterated.
                ArrayList<String> keysToDelete = new ArrayList<>();

                for (String key : keys) {
                    if (!allowedKeySet.contains(key)) {
                        keysToDelete.add(key);
                    }
                }
                for (String key : keysToDelete) {
                    bundle.remove(key);
                }
            }
            DebugLogger.INSTANCE.error("clear savedInstanceState");
        } else {
            DebugLogger.INSTANCE.error("jump to HP");
            final HomepageService service = HomepageServiceProvider.get();
            if (service != null) {
                final HomeNavigator homeNavigator = service.getNavigator();
                if (homeNavigator != null) {
                    // NEW_TASK is not needed here because the caller is an Activity.
                    homeNavigator.navigateToHome(
                            activity,
                            603979776, // SINGLE_TOP | CLEAR_TOP
                            "home"
                    );
                }
            }
            ClearTaskRunnable clearTask = new ClearTaskRunnable(activity);
            // Posted with zero delay so it runs after the navigation call, on a later handler
            // turn.
            AppTimeUtils.getHandler().postDelayed(clearTask, 0);
        }
    }
}
