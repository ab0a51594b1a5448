/*
 * Handles fetchUserInfo for web pages. Unlike the other user info web modules it answers later: it
 * gives the store a UserInfoWebCallback that wraps this module, and that callback sends the
 * response. Its replies are WebResponse objects, not AddonResult.
 */
package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.bridge.UserInfoStores;
import com.dalveren.addon.userinfo.proto.WebResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "fetchUserInfo": fetches the user info from the back end through the registered
 * UserInfoStore and answers through UserInfoWebCallback (error 3 without a store).
 */
public final class UserInfoSettingsModule extends WebBridgeModule<JsonObject, WebResponse> {
    public UserInfoSettingsModule(Context context) {
        super(context, JsonObject.class, WebResponse.class);
    }

    @Override
    public String getModuleName() {
        return "fetchUserInfo";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        UserInfoStore store = UserInfoStores.get();
        if (store == null) {
            // Error 3 with no summary. Returning here keeps fetchUserInfo from being called on a
            // null store.
            sendResponse(new WebResponse.Error(3, "No user info store", null));
            return;
        }
        // No response is sent here; the page waits until the callback answers.
        store.fetchUserInfo(new UserInfoWebCallback(this));
    }
}
