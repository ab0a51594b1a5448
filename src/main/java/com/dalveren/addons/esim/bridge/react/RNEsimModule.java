/*
 * Gives JavaScript the two eSIM checks, which take no arguments from the script. Each promise is
 * wrapped in a BridgeCallback and handed to the EsimSupportReactModule built on the service, which
 * answers it.
 */
package com.dalveren.addons.esim.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

/**
 * The "GAESIM" module of the stock runtime: both checks go through EsimSupportReactModule and
 * always resolve the promise with an AddonResult.
 */
@ReactModule(name = RNEsimModule.NAME)
public class RNEsimModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAESIM";

    /**
     * One helper per module instance, made in the constructor on the service passed in.
     */
    private final EsimSupportReactModule helper;

    public RNEsimModule(ReactApplicationContext reactContext, EsimService service) {
        super(reactContext);
        helper = new EsimSupportReactModule(service);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void checkSupport(Promise promise) {
        // The diamond lets the callback's result type follow what the helper's method asks for.
        helper.checkSupport(new BridgeCallback<>(promise));
    }

    @ReactMethod
    public void checkDirectInstallSupport(Promise promise) {
        helper.checkDirectInstallSupport(new BridgeCallback<>(promise));
    }
}
