package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.infra.utils.LockedServiceKey;
import com.dalveren.app.infra.utils.TaskExecutorProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Schedules React Native service initialisation after delayMs, naming the scene after whether a
 * delay applies.
 */
public final class DelayedRnCreateTask implements Function0 {
    public final long delayMs;

    public DelayedRnCreateTask(final long delayMsIn) {
        this.delayMs = delayMsIn;
    }

    @Override public Object invoke() {
        String sceneName;
        // A positive delay gets its own scene name so delayed and immediate runs are told apart;
        // zero or negative uses the base name.
        if (this.delayMs > 0L) {
            sceneName = "base73_executed_delay" + this.delayMs;
        } else {
            sceneName = "base73_executed";
        }

        String taskName = "ShopeeTaskPreCreateHelper.createRN63After_" + sceneName;
        Function0 runnable = new InitRnServiceTask(sceneName);
        TaskScheduleService service = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
        if (service != null) {
            // Scheduled as urgent with the same delay the fallback pool would use.
            service.schedule(ScheduleType.URGENT, taskName, this.delayMs, runnable::invoke);
        } else {
            // No scheduler service: fall back to a delayed CPU thread pool task
            LockedServiceKey executor = TaskExecutorProvider.get();
            if (executor != null) {
                ThreadPoolTask it = executor.create(ThreadPoolType.CPU);
                if (it != null) {
                    it.runnable = new InvokeFunctionTask(runnable);
                    // The CPU pool fallback keeps the same delay in milliseconds, so timing
                    // matches the scheduler path.
                    it.delay = this.delayMs;
                    it.timeUnit = TimeUnit.MILLISECONDS;
                    it.execute();
                }
            }
        }

        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
