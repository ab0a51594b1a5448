package com.dalveren.app.safemode;

import android.app.Activity;
import android.util.Log;

import com.ixtefen.android.appkit.thread.ThreadExecutor;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DecoupleServiceProvider;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.SafeModeDialog;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.commonbiz.safemode.api.SafeModeReporter;
import com.dalveren.app.commonbiz.safemode.api.model.SafeModeErrorType;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SafeModeHandler {
    @NotNull
    public static final SafeModeHandler INSTANCE = new SafeModeHandler();

    /**
     * Skips finishing activities, since a dialog cannot be shown on them.
     */
    public final void reportAndShowDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Prints the current call stack to standard output to record where the dialog was
        // triggered.
        String stacktraceStr = Log.getStackTraceString(new Exception());
        System.out.println((Object) stacktraceStr);
        ICustomEvent newEvent = LuBanSDK.customEvent().newEvent(9059);
        if (newEvent != null) {
            newEvent.putDimension(LuBanSDK.pageInfo().getPageId(activity));
            newEvent.report();
        }
        ThreadExecutor threadExecutor = ThreadExecutor.getInstance();
        SafeModeDialogTask safeModeDialogTask = new SafeModeDialogTask(activity);
        // The dialog is posted through ThreadExecutor rather than shown directly from this method.
        threadExecutor.post(safeModeDialogTask);
    }

    public static final void showSafeModeDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // When this toggle is on, the decoupled dialog provider is used instead, and each missing
        // step in the provider chain silently skips the dialog.
        if (FeatureToggleManager.getInstance().isFeatureEnabled("26ba5449e589e6417f94fd9da805bed8f287e345ac8404b6f5bc21fcba39451e")) {
            DecoupleServiceProvider provider = ServiceRouter.INSTANCE.getService(DecoupleServiceProvider.class);
            if (provider != null) {
                Function0<SafeModeDialog> safeModeDialogProvider = provider.getSafeModeDialogProvider();
                if (safeModeDialogProvider != null) {
                    SafeModeDialog safeModeDialog = safeModeDialogProvider.invoke();
                    if (safeModeDialog != null) {
                        safeModeDialog.showDialog(activity);
                    }
                }
            }
        } else if (activity instanceof HomeActivity) {
            FeatureToggleManager instance = FeatureToggleManager.getInstance();
            boolean enabled = false;
            if (instance != null) {
                enabled = instance.isFeatureEnabledWithDefault("0b043d2b9b6b2fbdc25c0d2f2649a672203cbadaed5c24c8daf2a84be1c37193", false);
            }
            if (enabled) {
                INSTANCE.reportAndShowDialog(activity);
            }
        } else {
            FeatureToggleManager instance2 = FeatureToggleManager.getInstance();
            // On other activities the toggle works the opposite way: the dialog is shown unless it
            // is enabled.
            if (!(instance2 != null ? instance2.isFeatureEnabledWithDefault("fd3538bc3476a0d0b7c81e614ba34b2f7047ebfd6e6461defaa625fa4d0eb384", false) : false)) {
                INSTANCE.reportAndShowDialog(activity);
            }
        }
    }

    /**
     * Reports the error, sends a critical exception with a code chosen by error type, then hands
     * off to SafeMode with the callback.
     */
    public static final void reportRnException(@NotNull Throwable throwable, @NotNull SafeModeErrorType errorType, @NotNull Map<String, String> extraInfo, Function1<? super Boolean, Unit> callback) {
        SafeModeReporter.report(throwable, "exceptionHandleAsync", MapsKt.plus(MapsKt.mapOf(new Pair("errorType", errorType.name())), extraInfo));
        // Default code for error types not listed in the switch below.
        String errorCode = "00000024";
        switch (errorType) {
            case RN_CRITICAL_ERROR_REACT_PUSH:
                errorCode = "00000023";
                break;
            case RN_CRITICAL_ERROR_FRAMEWORK:
                errorCode = "00000001";
                break;
            case RN_CRITICAL_ERROR_PLATFORM:
                errorCode = "00000028";
                break;
            default:
                break;
        }
        LuBanSDK.nonFatal().reportCriticalException(throwable, errorCode, extraInfo);
        SafeMode.handleRNRuntimeErrorAsync(throwable, errorType, callback);
    }
}
