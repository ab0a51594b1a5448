/*
 * Serves the page's "call" request. The base class decodes the request into a CallRequest, because
 * the constructor names that class, and onBridgeCalled hands it with an activity to
 * CallResults.makeCall and sends the result back through sendResponse.
 */
package com.dalveren.addons.call.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addons.call.CallHandler;
import com.dalveren.addons.call.bridge.CallResults;
import com.dalveren.addons.call.proto.CallRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

/**
 * Web module "call": opens the dialer from the page's activity with the number asked for.
 */
public final class CallWebModule extends WebBridgeModule<CallRequest, AddonResult<JsonModel>> {
    private final CallHandler handler;

    public CallWebModule(Context context, CallHandler handler) {
        // Java has no generic class literal, so the raw AddonResult class is cast to the
        // parameterized type.
        super(context, CallRequest.class, (Class<AddonResult<JsonModel>>) (Class) AddonResult.class);
        this.handler = handler;
    }

    @Override
    public String getModuleName() {
        return "call";
    }

    @Override
    public void onBridgeCalled(CallRequest request) {
        // Only a module built on an Activity has one to start the dialer from; otherwise null goes
        // to CallResults.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        sendResponse(CallResults.makeCall(handler, activity, request));
    }
}
