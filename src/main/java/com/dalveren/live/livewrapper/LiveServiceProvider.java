/*
 * Looks up the live service router in the service router by class on every call, with no caching
 * here.
 */
package com.dalveren.live.livewrapper;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;

/** The live service registered in the service router; null while the live plugin has not registered it. */
public final class LiveServiceProvider {
    private LiveServiceProvider() {
    }

    public static LiveServiceRouter getLiveService() {
        return ServiceRouter.get(LiveServiceRouter.class);
    }
}
