/*
 * Web bridge module that ignores the request body and replies with the token result from
 * FirebaseIdResults.
 */
package com.dalveren.addon.firebaseid.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.firebaseid.FirebaseIdService;
import com.dalveren.addon.firebaseid.bridge.FirebaseIdResults;
import com.dalveren.addon.firebaseid.proto.FirebaseTokenResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "getFirebaseInstanceIdToken".
 */
public final class FirebaseIdTokenWebModule extends WebBridgeModule<JsonObject, AddonResult<FirebaseTokenResponse>> {
    private final FirebaseIdService service;

    public FirebaseIdTokenWebModule(Context context, FirebaseIdService service) {
        // The double cast through the raw Class is needed because a class literal of a
        // parameterised type cannot be written in Java; the type argument is erased at runtime.
        super(context, JsonObject.class, (Class<AddonResult<FirebaseTokenResponse>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "getFirebaseInstanceIdToken";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        // Replies within onBridgeCalled; a service failure arrives as an error 1 result.
        sendResponse(FirebaseIdResults.token(service));
    }
}
