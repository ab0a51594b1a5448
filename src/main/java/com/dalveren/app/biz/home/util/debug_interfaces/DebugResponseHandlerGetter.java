package com.dalveren.app.biz.home.util.debug_interfaces;

import kotlin.jvm.functions.Function0;

public final class DebugResponseHandlerGetter implements Function0 {
    @Override
    public final Object invoke() {
        // Same lazy controller as the API getter; null controller means no response handler.
        HomeDebugController controller = HomeDebugController.HomeDebugHolder.instanceLazy.getValue();
        return controller == null ? null : controller.getResponseHandler();
    }
}
