package com.dalveren.app.biz.launch.impl.recover;

import android.content.Context;

import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.navigation.HomeNavigator;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the given context to the home page under the "home" tag. It does nothing if the homepage
 * service or navigator is missing.
 */
public final class RedirectToHomeRunnable implements Runnable {

    @NotNull
    public final Context context;

    public RedirectToHomeRunnable(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DebugLogger.INSTANCE.error("redirectToHP, context: " + context);
        final HomepageService service = HomepageServiceProvider.get();
        if (service == null) {
            return;
        }
        final HomeNavigator homeNavigator = service.getNavigator();
        if (homeNavigator == null) {
            return;
        }
        // NEW_TASK is included so a non-Activity context can start the activity.
        homeNavigator.navigateToHome(
                context,
                872415232, // SINGLE_TOP | NEW_TASK | CLEAR_TOP
                "home"
        );
    }
}
