/*
 * Answers the page's getUserInfo call on the stock React Native runtime. The lookup lives in a
 * static package-level method, so RNUserInfoModuleV2 reuses the same result and differs only in
 * how it hands it to the promise.
 */
package com.dalveren.addon.userinfo.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.bridge.UserInfoStores;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * The "GAUserInfo" module of the stock runtime: getUserInfo resolves the user state of the
 * registered UserInfoStore, or error 1 while none is registered.
 */
@ReactModule(name = RNUserInfoModule.NAME)
public class RNUserInfoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAUserInfo";

    public RNUserInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        // Looks the store up again on each call, so a store registered after the module was
        // created is still used.
        new PromiseResolver<AddonResult<UserInfoState>>(promise).resolve(getUserInfo());
    }

    /**
     * Static and package-private because it touches no module state, which lets the V2 module call
     * it without an instance.
     */
    static AddonResult<UserInfoState> getUserInfo() {
        UserInfoStore store = UserInfoStores.get();
        // For example, with no store registered the page gets error 1; with a store, it gets
        // whatever getUserInfo returns, wrapped as success.
        return store == null ? AddonResult.error(1, "No user info store") : AddonResult.success(store.getUserInfo());
    }
}
