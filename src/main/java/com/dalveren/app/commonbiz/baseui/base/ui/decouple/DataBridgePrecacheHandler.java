/*
 * Answers a DataBridge message by asking the providers, fetched anew from the RN init service on
 * each call, in list order; the first whose accept takes the key produces the JSON answer, which
 * reaches the callback as a string.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.addon.databridge.proto.DataBridgeMessage;
import com.dalveren.app.container.rn.api.RNInitService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The DRE business module's precache handler: answers a DataBridge message with the data provider
 * that takes its key, among the providers the React init service hands out; a key that no
 * provider takes gets no answer.
 */
public final class DataBridgePrecacheHandler implements DrePrecacheHandler {
    @Override
    public void precache(DataBridgeMessage message, Function1<String, Unit> callback) {
        RNInitService initService = ServiceRouter.get(RNInitService.class);
        // With no init service, no message or no key, the callback is never called.
        if (initService == null || message == null || message.key == null) {
            return;
        }
        for (DataBridgeProvider provider : initService.provideDataBridgeProviders()) {
            if (provider.accept(message.key)) {
                JsonObject answer = provider.get(message.data);
                // A provider may answer null; the callback then receives null, and later providers
                // are not asked.
                callback.invoke(answer == null ? null : answer.toString());
                return;
            }
        }
    }
}
