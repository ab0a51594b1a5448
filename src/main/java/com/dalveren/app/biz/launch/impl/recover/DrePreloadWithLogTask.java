package com.dalveren.app.biz.launch.impl.recover;

import com.dalveren.app.container.dre.api.DreService2;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * 专门用来处理预加载dre的任务
 */
public final class DrePreloadWithLogTask implements ThreadTask {

    /**
     * Same as DrePreloadTask, but logs before the service lookup, so the log appears even when the
     * service is absent.
     */
    @Override
    public final Object onDoTask() {
        LaunchLogger.INSTANCE.log("preload DRE Engine");
        DreService2 dreService2 =
                ServiceRouter.INSTANCE.getService(DreService2.class);
        if (dreService2 == null) {
            return null;
        }
        dreService2.preloadBundle();
        return Unit.INSTANCE;
    }
}
