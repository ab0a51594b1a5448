/*
 * Lets React Native scripts print a document and wait for the outcome. printDocument keeps the
 * script's resolver in pending and has the PrintBridgeModule helper start the print screen. When
 * that screen returns, onActivityResult uses the same helper to turn its answer into a PrintResult
 * and resolves the saved resolver once. Only one print can wait at a time. A second call before
 * the first returns replaces pending, so only the latest call is answered.
 */
package com.dalveren.addon.printer.bridge.react;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.printer.PrintHandler;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;

/**
 * The "GAPrint" module, on both runtimes: printDocument({url, name}) starts the print through the
 * handler and resolves, when the print screen returns, with the PrintResult, or error 1 when it
 * returns none; error 2001 without an activity.
 */
@ReactModule(name = RNPrinterModule.NAME)
public class RNPrinterModule extends CompatReactContextBaseJavaModule implements ActivityEventListener {
    public static final String NAME = "GAPrint";

    /** The request code PrintHandlerImpl starts the print screen with. */
    private static final int PRINT_REQUEST_CODE = 1234;

    private final CompatReactContext reactContext;
    private final PrintBridgeModule helper;
    /**
     * Set by printDocument and cleared before resolving, so each resolver receives at most one
     * result.
     */
    private PromiseResolver<AddonResult<JsonModel>> pending;

    public RNPrinterModule(CompatReactContext reactContext, PrintHandler handler) {
        super(reactContext);
        this.reactContext = reactContext;
        this.helper = new PrintBridgeModule(handler);
        reactContext.addActivityEventListener(this);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void printDocument(String params, Promise promise) {
        PromiseResolver<AddonResult<JsonModel>> resolver = new PromiseResolver<>(promise);
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) {
            resolver.resolve(AddonResult.error(2001, "Activity is null"));
            return;
        }
        // Stored before the print starts so that a result arriving quickly still finds a resolver
        // waiting.
        pending = resolver;
        helper.startPrint(activity, JsonModel.fromJson(params, PrintDocumentRequest.class));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results from other screens, and results that arrive with nothing waiting, are ignored.
        if (requestCode != PRINT_REQUEST_CODE || pending == null) {
            return;
        }
        PrintResult result = helper.handleResult(requestCode, resultCode, data);
        PromiseResolver<AddonResult<JsonModel>> resolver = pending;
        // Cleared before resolve, so a later result with the same code finds nothing pending and
        // is dropped.
        pending = null;
        // A null PrintResult, for example after a cancelled screen, is answered with error 1. The
        // raw cast lets AddonResult.success(result) pass as the resolver's type.
        resolver.resolve(result != null ? (AddonResult) AddonResult.success(result) : AddonResult.error(1, "Print cancelled"));
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
