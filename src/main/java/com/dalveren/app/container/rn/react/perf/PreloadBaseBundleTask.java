package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.container.rn.api.RnBundleService;
import com.dalveren.app.container.rn.application.RNHomePageLaunch;
import com.dalveren.app.infra.performance.api.PerformanceApi;
import com.dalveren.app.infra.performance.api.track.PerformanceTracker;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Preloads the home page base bundle, or delegates to the RN 73 preload when the context strategy
 * resolves to 2.
 */
public final class PreloadBaseBundleTask implements Runnable {
    @Override
    public final void run() {
        ReactPreCreateHelper reactPreCreateHelper = ReactPreCreateHelper.INSTANCE;
        // The RN 73 path returns early, so no pre_load_bundle trace is recorded for it.
        if (reactPreCreateHelper.resolveOtherContextStrategy() == 2) {
            reactPreCreateHelper.preLoadBundleRn73();
            return;
        }
        reactPreCreateHelper.logStep("preload base bundle");
        PerformanceTracker tracker = PerformanceApi.getService(PerformanceTracker.class);
        if (tracker != null) {
            // Tracing is optional; a missing tracker skips begin and end without affecting the
            // bundle load.
            tracker.begin("pre_load_bundle", null, null);
        }
        RnBundleService rnBundleService = ServiceRouter.INSTANCE.get(RnBundleService.class);
        if (rnBundleService != null) {
            rnBundleService.loadBundle(new RNHomePageLaunch(), true, "HOME_PAGE");
        }
        PerformanceTracker tracker2 = PerformanceApi.getService(PerformanceTracker.class);
        if (tracker2 != null) {
            tracker2.end("pre_load_bundle", null, null);
        }
    }
}
