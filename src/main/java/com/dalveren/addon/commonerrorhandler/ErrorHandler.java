package com.dalveren.addon.commonerrorhandler;

import android.app.Activity;

import com.dalveren.addon.commonerrorhandler.components.TrackerComponent;
import com.dalveren.addon.commonerrorhandler.proto.CrashDialogRequest;
import com.dalveren.navigator.options.PushOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * All parameters marked NotNull must be non-null. Callers in this code always pass an Activity
 * already checked to be non-null.
 */
public interface ErrorHandler {

    /**
     * primaryFunc and secondaryFunc are the two callbacks the dialog can fire, one for each button
     * path.
     */
    void showErrorDialog(@NotNull Activity activity, @NotNull ErrorConfig config, @NotNull PushOption pushOption, @NotNull Function0<Unit> primaryFunc, @NotNull Function0<Unit> secondaryFunc);

    void showToast(int duration, @NotNull Activity activity);

    void showJSCrashError(@NotNull Activity activity, @NotNull String errorJSON);

    void showNetworkTroubleshootingPage(@NotNull Activity activity);

    void goBackToPage(@NotNull Activity activity, @NotNull String targetPage);

    void retryOnPage(@NotNull String pageName);

    /**
     * The type value comes straight from the JS request without range checks.
     */
    void showCrashDialog(@NotNull Activity activity, int type, @NotNull CrashDialogRequest crashDialogRequest);

    void cleanActions(@NotNull String cleanActionType);

    void showErrorPage(@NotNull Activity activity, @NotNull String title, @NotNull String message, @NotNull PushOption pushOption, @NotNull Function0<Unit> primaryFunc, @NotNull Function0<Unit> f);

    @NotNull
    TrackerComponent getTracker();
}
