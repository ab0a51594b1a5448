/*
 * Gives pages on the second React Native runtime the same code wait as RnWaCodeListenerModule,
 * reusing its static startListening. It keys its listener by WaCodeModuleV2.instanceId and
 * resolves through BridgeCallback. As long as the two ids differ, a wait on one runtime neither
 * replaces nor stops a wait on the other.
 */
package com.dalveren.addon.wacodelistener.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.wacodelistener.impl.OtpListenerRegistry;
import com.dalveren.addon.wacodelistener.proto.OtpCodeResponse;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

/**
 * The "WACodeListener" module of the forked runtime, same as RnWaCodeListenerModule.
 */
@ReactModule(name = RnWaCodeListenerModuleV2.NAME)
public class RnWaCodeListenerModuleV2 extends ReactContextBaseJavaModule {
    /**
     * Same name as the stock module, so page code is the same on both runtimes.
     */
    public static final String NAME = "WACodeListener";

    public RnWaCodeListenerModuleV2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void startListening(Promise promise) {
        // This runtime's callback fits the shared Resolver interface through the method reference.
        RnWaCodeListenerModule.startListening(WaCodeModuleV2.instanceId, new BridgeCallback<AddonResult<OtpCodeResponse>>(promise)::resolve);
    }

    @ReactMethod
    public void stopListening() {
        // Stops only this runtime's wait, keyed by its own instance id.
        OtpListenerRegistry.instance.listeners.remove(WaCodeModuleV2.instanceId);
    }
}
