/*
 * Answers isLoggedIn for web pages with a small JSON object instead of a model class. It always
 * succeeds, and treats a missing store as signed out.
 */
package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.bridge.UserInfoStores;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "isLoggedIn": {"loggedIn": true|false}; false while no UserInfoStore is registered.
 */
public final class UserInfoLoginModule extends WebBridgeModule<JsonObject, AddonResult<JsonObject>> {
    public UserInfoLoginModule(Context context) {
        super(context, JsonObject.class, (Class<AddonResult<JsonObject>>) (Class) AddonResult.class);
    }

    @Override
    public String getModuleName() {
        return "isLoggedIn";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        UserInfoStore store = UserInfoStores.get();
        JsonObject response = new JsonObject();
        // Short-circuits, so isLoggedIn is only called on an existing store; no store gives false
        // rather than an error.
        response.addProperty("loggedIn", store != null && store.isLoggedIn());
        // Unlike the other user info web modules, this one never sends an error.
        sendResponse(AddonResult.success(response));
    }
}
