package com.dalveren.addon.commonerrorhandler.bridge.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.commonerrorhandler.proto.CleanActionRequest;
import com.dalveren.addon.commonerrorhandler.proto.DialogRequest;
import com.dalveren.addon.commonerrorhandler.proto.JsCrashRequest;
import com.dalveren.addon.commonerrorhandler.proto.ToastRequest;
import com.dalveren.react.sdk.activity.ReactActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.CompatReactBaseModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.util.GsonUtils;
import com.dalveren.rncompat.compat.CompatReactApplicationContext;

@ReactModule(name = RNCommonErrorHandlerModule.NAME)
public class RNCommonErrorHandlerModule extends CompatReactBaseModule<ErrorHandlerHelper> {
    /**
     * The name the JS side uses to look this module up. Changing it breaks every JS caller.
     */
    public static final String NAME = "CommonErrorHandler";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    private final ErrorHandlerHelper.Factory mFactory;

    public RNCommonErrorHandlerModule(CompatReactApplicationContext reactContext, ErrorHandlerHelper.Factory factory) {
        super(reactContext);
        mFactory = factory;
    }

    /**
     * A new helper is built from the factory for each ReactActivityContext given, so state is not
     * shared across activity contexts.
     */
    @Override
    public ErrorHandlerHelper initHelper(ReactActivityContext currentReactContext) {
        return mFactory.create(currentReactContext);
    }

    @ReactMethod
    public void showDialog(String params, Promise promise) {
        // Params are parsed on the calling thread before the UI post, so malformed JSON fails here
        // rather than on the UI thread.
        DialogRequest dialogRequest = GsonUtils.GSON.fromJson(params, DialogRequest.class);
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            // With no current activity or helper, the request is silently dropped and the promise
            // is never settled.
            if (activity != null && helper != null) {
                getCompatReactApplicationContext();
                int type = dialogRequest.getType();
                PromiseResolver<AddonResult<JsonModel>> resolver = new PromiseResolver<>(promise);
                // Skips a finishing activity so no dialog is attached to a window being torn down.
                // The promise then stays unsettled too.
                if (!activity.isFinishing()) {
                    // The promise is settled only through the DialogResponder, once the dialog
                    // reports a result.
                    helper.errorHandler.showCrashDialog(activity, type, new ErrorHandlerHelper.DialogResponder(resolver));
                }
            }
        });
    }

    @ReactMethod
    public void showJSCrashError(String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            if (activity != null && helper != null) {
                // Unlike the other methods, params are parsed on the UI thread and only when an
                // activity and helper exist.
                JsCrashRequest jsCrashRequest = GsonUtils.GSON.fromJson(params, JsCrashRequest.class);
                getCompatReactApplicationContext();
                String errorJson = jsCrashRequest.errorJson;
                if (!activity.isFinishing()) {
                    helper.errorHandler.showJSCrashError(activity, errorJson);
                }
            }
        });
    }

    @ReactMethod
    public void showNetworkTroubleshootingPage(String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            // No isFinishing check here, so the page is opened even while the activity is
            // finishing.
            if (activity != null && helper != null) {
                getCompatReactApplicationContext();
                helper.errorHandler.showNetworkTroubleshootingPage(activity);
            }
        });
    }

    @ReactMethod
    public void goBackToPreviousPage(String params, Promise promise) {
        CleanActionRequest cleanActionRequest = GsonUtils.GSON.fromJson(params, CleanActionRequest.class);
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            if (activity != null && helper != null) {
                getCompatReactApplicationContext();
                // The request's key is used as the target page name.
                String targetPage = cleanActionRequest.getKey();
                if (!activity.isFinishing()) {
                    helper.errorHandler.goBackToPage(activity, targetPage);
                }
            }
        });
    }

    @ReactMethod
    public void retryOnCurrentPage(String params, Promise promise) {
        CleanActionRequest cleanActionRequest = GsonUtils.GSON.fromJson(params, CleanActionRequest.class);
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            if (activity != null && helper != null) {
                getCompatReactApplicationContext();
                String pageName = cleanActionRequest.getKey();
                if (!activity.isFinishing()) {
                    // Only the page name is passed on. The activity is needed just for the
                    // finishing check.
                    helper.errorHandler.retryOnPage(pageName);
                }
            }
        });
    }

    @ReactMethod
    public void cleanActions(String params, Promise promise) {
        // Runs on the calling thread with no UI post, because it needs no activity.
        CleanActionRequest cleanActionRequest = GsonUtils.GSON.fromJson(params, CleanActionRequest.class);
        ErrorHandlerHelper helper = getHelper();
        // This method never settles the promise, like every method here except showDialog.
        if (helper != null) {
            getCompatReactApplicationContext();
            helper.errorHandler.cleanActions(cleanActionRequest.getKey());
        }
    }

    @ReactMethod
    public void showToast(String params, Promise promise) {
        ToastRequest toastRequest = GsonUtils.GSON.fromJson(params, ToastRequest.class);
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            ErrorHandlerHelper helper = getHelper();
            if (activity != null && helper != null) {
                getCompatReactApplicationContext();
                // The duration is passed through as given, with no range or unit checks.
                int duration = toastRequest.getDuration();
                if (!activity.isFinishing()) {
                    helper.errorHandler.showToast(duration, activity);
                }
            }
        });
    }
}
