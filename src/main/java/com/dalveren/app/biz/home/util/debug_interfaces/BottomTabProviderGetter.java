/*
 * Queries the service router on every call and keeps no result, so a provider registered later is
 * found on the next call.
 */
package com.dalveren.app.biz.home.util.debug_interfaces;

import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.jvm.functions.Function0;

/** Looks up the bottom tab provider that a debug build puts in the service router; null if none. */
public final class BottomTabProviderGetter implements Function0<BottomTabProvider> {
    @Override
    public BottomTabProvider invoke() {
        return ServiceRouter.get(BottomTabProvider.class);
    }
}
