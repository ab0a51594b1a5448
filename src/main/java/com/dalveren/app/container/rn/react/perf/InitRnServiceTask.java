package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Pre-creates the RN 0.63 context for a scene, at most once per process, through the shared V2
 * started flag.
 */
public final class InitRnServiceTask implements Function0 {
    public final String sceneName;

    public InitRnServiceTask(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public final Object invoke() {
        String sceneName = this.sceneName;
        // compareAndSet lets only the first caller proceed; later calls, and calls after a failed
        // attempt, do nothing.
        if (ReactPreCreateHelper.preCreateV2Started.compareAndSet(false, true)) {
            try {
                Result.Companion companion = Result.Companion;
                RnConfigService rnService = ServiceRouter.INSTANCE.get(RnConfigService.class);
                // If no RnConfigService is registered, the flag stays set and no context is
                // created.
                if (rnService != null) {
                    ReactPreCreateHelper reactPreCreateHelper = ReactPreCreateHelper.INSTANCE;
                    reactPreCreateHelper.preCreateRn63Context(reactPreCreateHelper.getReactInstanceManager(rnService), sceneName);
                }
            } catch (Throwable th) {
                Result.Companion companion = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
