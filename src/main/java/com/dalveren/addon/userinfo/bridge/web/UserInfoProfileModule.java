/*
 * Gives web pages the same user state RNUserInfoModule gives React Native pages, with the same
 * error 1 and message. It builds the result itself rather than calling that module, and it does
 * not read the request.
 */
package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.bridge.UserInfoStores;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "getUserInfo": the user state of the registered UserInfoStore (error 1 without one).
 */
public final class UserInfoProfileModule extends WebBridgeModule<JsonObject, AddonResult<UserInfoState>> {
    public UserInfoProfileModule(Context context) {
        // Raw cast because a class literal cannot name AddonResult with its type argument.
        super(context, JsonObject.class, (Class<AddonResult<UserInfoState>>) (Class) AddonResult.class);
    }

    @Override
    public String getModuleName() {
        return "getUserInfo";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        UserInfoStore store = UserInfoStores.get();
        // The store is looked up on each call; a null store skips getUserInfo entirely.
        sendResponse(store == null ? AddonResult.error(1, "No user info store") : AddonResult.success(store.getUserInfo()));
    }
}
