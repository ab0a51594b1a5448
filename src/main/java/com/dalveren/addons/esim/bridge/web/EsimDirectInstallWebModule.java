/*
 * Answers the page's "checkESIMDirectInstallSupport" call. The request body is decoded as a bare
 * JsonObject and never read, and the service's checkDirectInstallSupport runs. EsimCheckResults
 * then wraps a Success in a CheckESIMDirectInstallSupportResponse or keeps an Error's code and
 * message.
 */
package com.dalveren.addons.esim.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.addons.esim.proto.CheckESIMDirectInstallSupportResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.google.gson.JsonObject;

/**
 * Web module "checkESIMDirectInstallSupport": answers whether an eSIM profile can be installed
 * from here.
 */
public final class EsimDirectInstallWebModule extends WebBridgeModule<JsonObject, AddonResult<CheckESIMDirectInstallSupportResponse>> {
    private final EsimService service;

    public EsimDirectInstallWebModule(Context context, EsimService service) {
        // Java has no generic class literal, so the raw AddonResult class is cast to the
        // parameterized type.
        super(context, JsonObject.class, (Class<AddonResult<CheckESIMDirectInstallSupportResponse>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "checkESIMDirectInstallSupport";
    }

    @Override
    public void onBridgeCalled(JsonObject request) {
        sendResponse(EsimCheckResults.toAddonResult(service.checkDirectInstallSupport(), CheckESIMDirectInstallSupportResponse::new));
    }
}
