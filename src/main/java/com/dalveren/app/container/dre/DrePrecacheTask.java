package com.dalveren.app.container.dre;

import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.databridge.proto.DataBridgeMessage;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DrePrecacheHandler;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.threadpool.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// hands every configured precache payload to the precache handler
public final class DrePrecacheTask implements Task {
    @Override
    public final Object onDoTask() {
        // Each entry is handled on its own, so a payload that fails to parse or precache is
        // reported and the loop moves on to the next one.
        for (String data : DrePrecacheConfig.precacheKeys) {
            try {
                DataBridgeMessage message = JsonModel.fromJson(data, DataBridgeMessage.class);
                // The service and handler are looked up again on every pass, and a missing
                // service, provider or handler leaves that entry silently skipped.
                DreBizService service = ServiceRouter.Companion.get(DreBizService.class);
                Function0<DrePrecacheHandler> pre = service == null ? null : service.getPrecacheHandlerProvider();
                DrePrecacheHandler precache = pre == null ? null : pre.invoke();
                if (precache != null) {
                    precache.precache(message, new PrecacheCallback(data));
                }
            } catch (Exception e) {
                LuBanSDK.nonFatal().reportException(e);
            }
        }
        // The result is always Unit; failures are only reported, never returned.
        return Unit.INSTANCE;
    }
}
