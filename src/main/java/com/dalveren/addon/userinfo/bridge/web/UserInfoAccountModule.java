/*
 * Answers a web page's getAccountInfo call. Each call looks up the store, and the answer goes back
 * through the base class's sendResponse. The request's fields are not read, so any JSON object is
 * accepted.
 */
package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.bridge.UserInfoStores;
import com.dalveren.addon.userinfo.proto.UserInfoData;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "getAccountInfo": the account of the registered UserInfoStore (error 1 without one).
 */
public final class UserInfoAccountModule extends WebBridgeModule<JsonObject, AddonResult<UserInfoData>> {
    public UserInfoAccountModule(Context context) {
        // The raw cast is needed because a class literal cannot carry a generic argument; the base
        // class is given plain AddonResult.
        super(context, JsonObject.class, (Class<AddonResult<UserInfoData>>) (Class) AddonResult.class);
    }

    @Override
    public String getModuleName() {
        return "getAccountInfo";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        UserInfoStore store = UserInfoStores.get();
        // Without a store the page gets error 1 and getAccount is never called.
        sendResponse(store == null ? AddonResult.error(1, "No user info store") : AddonResult.success(store.getAccount()));
    }
}
