/*
 * Asks the service router on every call; this class keeps no result, so doing the lookup only once
 * is up to whoever holds the function.
 */
package com.dalveren.app.biz.home.util.debug_interfaces;

import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.jvm.functions.Function0;

/**
 * Resolves the debug controller once: the one a debug tool registered in the service router, or
 * null when none is (as in a public build).
 */
public final class HomeDebugControllerGetter implements Function0<HomeDebugController> {
    @Override
    public final HomeDebugController invoke() {
        return ServiceRouter.getService(HomeDebugController.class);
    }
}
