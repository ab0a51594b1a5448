/*
 * Subclasses supply the three loading methods and can reach the host through activityProvider.
 * show and hide pass their work to UiThreadUtil.runOnUiThread, so the promise is resolved from the
 * UI thread, not the bridge thread.
 */
package com.dalveren.react.sdk.bridge.modules.ui.progress;

import android.text.TextUtils;

import com.dalveren.react.sdk.activity.ReactActivityProvider;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.Gson;

/**
 * JS calls to show and hide the page's loading indicator; the app says how through the three
 * abstract methods, which run on the UI thread. Each call resolves its promise with a
 * DataResponse once the indicator is told.
 */
public abstract class ProgressModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAProgress";

    private static final Gson GSON = new Gson();

    public final ReactActivityProvider activityProvider;

    public ProgressModule(ReactActivityProvider activityProvider) {
        // getReactContext is called during construction, so the provider must already hold the
        // context; a null provider throws here before anything is stored.
        super(activityProvider.getReactContext());
        this.activityProvider = activityProvider;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public abstract void hideLoading();

    public abstract void showLoading();

    public abstract void showLoading(ProgressRequest progressRequest);

    /** Params is the request as JSON; empty params show the indicator without text. */
    @ReactMethod
    public void show(final String params, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats null and "" alike, so both show the plain indicator. A
                // string such as "{}" takes the other branch and yields a request with null text.
                if (TextUtils.isEmpty(params)) {
                    showLoading();
                } else {
                    // Malformed JSON makes Gson throw inside run, before resolve, so the promise
                    // stays unresolved.
                    showLoading(GSON.fromJson(params, ProgressRequest.class));
                }
                // Gson leaves out null fields by default, so this resolves with the string
                // {"error":0}.
                promise.resolve(DataResponse.success().toJson());
            }
        });
    }

    @ReactMethod
    public void hide(final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                promise.resolve(DataResponse.success().toJson());
            }
        });
    }
}
