/*
 * Lets a page on the stock runtime wait for a one-time code. startListening stores an OtpListener
 * in the shared OtpListenerRegistry under WaCodeModule.instanceId, and the promise resolves when
 * that listener is told a code. The static startListening is shared with RnWaCodeListenerModuleV2,
 * which passes only a different key and resolver.
 */
package com.dalveren.addon.wacodelistener.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.wacodelistener.impl.OtpListener;
import com.dalveren.addon.wacodelistener.impl.OtpListenerRegistry;
import com.dalveren.addon.wacodelistener.impl.proxy.WhatsAppOtpProxy;
import com.dalveren.addon.wacodelistener.proto.OtpCodeResponse;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * The "WACodeListener" module of the stock runtime: startListening resolves with the next code
 * WhatsApp sends ({code}); stopListening stops waiting. One listener per runtime, under the
 * runtime's instance id.
 */
@ReactModule(name = RnWaCodeListenerModule.NAME)
public class RnWaCodeListenerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "WACodeListener";

    public RnWaCodeListenerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void startListening(Promise promise) {
        // The method reference binds one resolver to this promise. Nothing here rejects it or sets
        // a time limit, so it stays pending until a code arrives.
        startListening(WaCodeModule.instanceId, new PromiseResolver<AddonResult<OtpCodeResponse>>(promise)::resolve);
    }

    @ReactMethod
    public void stopListening() {
        // Removes whatever listener is under this runtime's key. The promise from the earlier
        // startListening is then no longer resolved from the registry.
        OtpListenerRegistry.instance.listeners.remove(WaCodeModule.instanceId);
    }

    /**
     * Lets the shared startListening accept either runtime's callback through a method reference.
     */
    interface Resolver {
        void resolve(AddonResult<OtpCodeResponse> result);
    }

    /** Puts the proxy in place and waits under the key for one code; a later start replaces an earlier one. */
    static void startListening(String key, Resolver resolver) {
        // Called only to make sure the proxy exists before the listener is stored; the returned
        // proxy is not used.
        WhatsAppOtpProxy.Companion.getOrCreate();
        OtpListenerRegistry.instance.listeners.put(key, new OtpListener() {
            @Override
            public void onCodeReceived(@NonNull String code) {
                // Two-argument remove deletes the entry only if it still maps to this listener, so
                // a newer listener that a later start put under the same key is kept.
                OtpListenerRegistry.instance.listeners.remove(key, this);
                // For example, code 123456 resolves success with an OtpCodeResponse whose code is
                // 123456.
                resolver.resolve(AddonResult.success(new OtpCodeResponse(code)));
            }
        });
    }
}
