package com.dalveren.app.biz.home.util.debug_interfaces;

import kotlin.jvm.functions.Function0;

public final class DebugApiGetter implements Function0 {
    @Override
    public final Object invoke() {
        // The controller is resolved lazily and may be null, so callers get null.
        HomeDebugController controller = HomeDebugController.HomeDebugHolder.instanceLazy.getValue();
        return controller == null ? null : controller.getDebugApi();
    }
}
