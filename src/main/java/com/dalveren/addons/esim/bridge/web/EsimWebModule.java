/*
 * Handles the page's "startESIMSetup" call. It checks for an activity, asks the service to open
 * the set-up screen, and sends back either the service's error or an empty success. The JsonObject
 * request is decoded but not read.
 */
package com.dalveren.addons.esim.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addons.esim.EsimResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "startESIMSetup": opens the system's eSIM set-up screen from the page's activity.
 */
public final class EsimWebModule extends WebBridgeModule<JsonObject, AddonResult<JsonModel>> {
    private final EsimService service;

    public EsimWebModule(Context context, EsimService service) {
        super(context, JsonObject.class, (Class<AddonResult<JsonModel>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "startESIMSetup";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        // Starting an activity needs an Activity context; without one, the call ends with error
        // 2001 before the service is touched.
        if (!(getContext() instanceof Activity)) {
            sendResponse(AddonResult.error(2001, "Activity is null"));
            return;
        }
        EsimResult<Boolean> result = service.startEsimSetup((Activity) getContext());
        if (result instanceof EsimResult.Error) {
            EsimResult.Error<Boolean> error = (EsimResult.Error<Boolean>) result;
            sendResponse(AddonResult.error(error.getCode(), error.getMessage()));
        } else {
            sendResponse(AddonResult.success());
        }
    }
}
