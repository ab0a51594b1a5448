package com.dalveren.app.biz.launch.impl.recover;

import com.dalveren.app.container.dre.api.DreService2;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * 专门用来处理预加载dre的任务
 */
public final class DrePreloadTask implements ThreadTask {

    /**
     * Preloads the DRE bundle. It returns null when the service is not registered and Unit once
     * preloading has been requested.
     */
    @Override
    public final Object onDoTask() {
        DreService2 dreService2 =
                ServiceRouter.INSTANCE.getService(DreService2.class);
        if (dreService2 == null) {
            return null;
        }
        dreService2.preloadBundle();
        return Unit.INSTANCE;
    }
}
