/*
 * Runs the APM part of app launch as a thread-pool task. It fetches ApmService from the service
 * router, which relies on ApmServiceProvider.register having run first. It then calls the
 * service's setup steps in a fixed order: crash monitor, ANR protection, the two config tasks and
 * the launch trace. After those come the EGL warm-up and the Feniks start.
 */
package com.dalveren.app.apm;

import android.app.Application;

import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * The launch's APM task (ShopeeApmConfigTask): starts the APM service registered at the start
 * (crash monitor, ANR protector, config and UI config tasks, launch trace), then the render
 * warm-up and Feniks, each as its stored switches say.
 */
public final class ApmLaunchTask implements ThreadTask {

    public final Application application;

    public ApmLaunchTask(Application application) {
        this.application = application;
    }

    @Override
    public final Object onDoTask() {
        ApmService service = ServiceRouter.getService(ApmService.class);
        service.initCrashMonitor(application);
        service.initAnrProtect();
        service.initInApmConfigTask();
        service.initInUiConfigTask();
        service.startLaunchTrace(application);
        EglWarmup.INSTANCE.warmup(application);
        FeniksStarter.INSTANCE.startFeniks(application);
        // onDoTask returns Object, so the Kotlin Unit singleton stands for "no result".
        return Unit.INSTANCE;
    }
}
