/*
 * The forked runtime's copy of the eSIM checks. Its context and base class come from the forked
 * packages and BridgeCallback from sdkv2, while Promise and ReactMethod stay stock. Each promise
 * is wrapped and handed to the EsimSupportReactModuleV2 built on the service.
 */
package com.dalveren.addons.esim.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

/**
 * The "GAESIM" module of the forked runtime: both checks go through EsimSupportReactModuleV2 and
 * always resolve the promise with an AddonResult.
 */
@ReactModule(name = RNEsimModuleV2.NAME)
public class RNEsimModuleV2 extends ReactContextBaseJavaModule {
    /**
     * Shared with the stock module, so scripts use one name whichever runtime runs them.
     */
    public static final String NAME = "GAESIM";

    private final EsimSupportReactModuleV2 helper;

    public RNEsimModuleV2(ReactApplicationContext reactContext, EsimService service) {
        super(reactContext);
        helper = new EsimSupportReactModuleV2(service);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void checkSupport(Promise promise) {
        // The callback's type parameter is inferred from what the helper's method takes.
        helper.checkSupport(new BridgeCallback<>(promise));
    }

    @ReactMethod
    public void checkDirectInstallSupport(Promise promise) {
        helper.checkDirectInstallSupport(new BridgeCallback<>(promise));
    }
}
