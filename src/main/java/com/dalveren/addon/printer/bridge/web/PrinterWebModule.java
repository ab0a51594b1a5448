/*
 * Answers the page's "printDocument" call without waiting for the print. It hands the request to
 * the PrintHandler from the page's activity and replies success right away, so the page never
 * learns how the print ended. The checks run in order, so a missing activity gives 2001 even when
 * the request is also missing.
 */
package com.dalveren.addon.printer.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.printer.PrintHandler;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

/**
 * Web module "printDocument": starts the print of the page's document from the page's activity and
 * answers once it is started (error 2001 without an activity, 1 without a document).
 */
public final class PrinterWebModule extends WebBridgeModule<PrintDocumentRequest, AddonResult<JsonModel>> {
    private final PrintHandler handler;

    public PrinterWebModule(Context context, PrintHandler handler) {
        // The raw double cast turns AddonResult.class into the generic class the base module
        // needs.
        super(context, PrintDocumentRequest.class, (Class<AddonResult<JsonModel>>) (Class) AddonResult.class);
        this.handler = handler;
    }

    @Override
    public String getModuleName() {
        return "printDocument";
    }

    @Override
    public void onBridgeCalled(PrintDocumentRequest request) {
        if (!(getContext() instanceof Activity)) {
            sendResponse(AddonResult.error(2001, "Activity is null"));
        } else if (request == null) {
            sendResponse(AddonResult.error(1, "No document"));
        } else {
            handler.startPrint((Activity) getContext(), request);
            // Success here only means startPrint returned; no result from the print screen is
            // awaited.
            sendResponse(AddonResult.success());
        }
    }
}
