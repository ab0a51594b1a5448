/*
 * Serves getUserInfo to pages on the second React Native runtime, whose bridge classes come from a
 * separate package. It builds no result itself: it calls RNUserInfoModule.getUserInfo and passes
 * the result to BridgeCallback in place of PromiseResolver.
 */
package com.dalveren.addon.userinfo.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

/**
 * The "GAUserInfo" module of the forked runtime, same as RNUserInfoModule.
 */
@ReactModule(name = RNUserInfoModuleV2.NAME)
public class RNUserInfoModuleV2 extends ReactContextBaseJavaModule {
    /**
     * Same name as the stock module, so page code calls it the same way on either runtime.
     */
    public static final String NAME = "GAUserInfo";

    public RNUserInfoModuleV2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        // With one lookup shared by both runtimes, pages get the same error code and message on
        // either.
        new BridgeCallback<AddonResult<UserInfoState>>(promise).resolve(RNUserInfoModule.getUserInfo());
    }
}
