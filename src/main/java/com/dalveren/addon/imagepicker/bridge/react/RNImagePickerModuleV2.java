/*
 * Does the same work as RNImagePickerModule, but on the forked runtime's context and base module
 * classes and with an ImagePickerV2Callback. NAME is the same, so scripts call one module name on
 * either runtime. pickImages needs a current activity: without one it answers error 2001 and skips
 * the callback. Otherwise it parses the JSON parameters into ImagePickerOptions and lets the
 * callback resolve the promise. Activity results reach this module only because the constructor
 * registers it, and they are passed to the callback as they come.
 */
package com.dalveren.addon.imagepicker.bridge.react;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.imagepicker.ImagePickerV2Callback;
import com.dalveren.addon.imagepicker.ImagePickerOptions;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * The "GAImagePicker" module of the forked runtime: pickImages({mediaType, maxCount}) resolves the
 * picked assets (error 2001 without an activity); activity results go to the service.
 */
@ReactModule(name = RNImagePickerModuleV2.NAME)
public class RNImagePickerModuleV2 extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String NAME = "GAImagePicker";

    private final ImagePickerV2Callback callback;

    public RNImagePickerModuleV2(ReactApplicationContext reactContext, ImagePickerV2Callback callback) {
        super(reactContext);
        this.callback = callback;
        // Registering in the constructor is what lets onActivityResult see the picker screen's
        // result.
        reactContext.addActivityEventListener(this);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void pickImages(String params, Promise promise) {
        PromiseResolver<AddonResult<?>> resolver = new PromiseResolver<>(promise);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // The failure travels as an AddonResult through the resolver, just as a success does.
            resolver.resolve(AddonResult.error(2001, "Activity is null"));
            return;
        }
        // The callback decides when to answer; resolver::resolve is the only link back to the
        // script's promise.
        callback.pickImages(activity, JsonModel.fromJson(params, ImagePickerOptions.class), resolver::resolve);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Part of ActivityEventListener; nothing here reacts to new intents.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }
}
