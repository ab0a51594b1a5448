/*
 * Answers the page's "checkESIMSupport" call from service.checkSupport and ignores the JsonObject
 * request. EsimCheckResults turns Success(true) into a CheckESIMSupportResponse with isSupported
 * true, or turns an Error into an error result with the same code.
 */
package com.dalveren.addons.esim.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.addons.esim.proto.CheckESIMSupportResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "checkESIMSupport": answers whether the device supports eSIM.
 */
public final class EsimSupportWebModule extends WebBridgeModule<JsonObject, AddonResult<CheckESIMSupportResponse>> {
    private final EsimService service;

    public EsimSupportWebModule(Context context, EsimService service) {
        super(context, JsonObject.class, (Class<AddonResult<CheckESIMSupportResponse>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "checkESIMSupport";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        // The constructor reference fits ResponseFactory by taking the Boolean of the Success.
        sendResponse(EsimCheckResults.toAddonResult(service.checkSupport(), CheckESIMSupportResponse::new));
    }
}
