package com.dalveren.app.biz.launch.api.delay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Queues named tasks during launch so they run later.
 */
public interface LaunchDelayManager {
    void cancelDelayed();

    void clearDelayed();

    void flushDelayed();

    boolean isDelayed();

    void runDelayed(@NotNull String name, @NotNull Function0<Unit> task);

    /**
     * sync and immediate choose how and when the task runs.
     */
    void scheduleTask(int type, @NotNull Function0 task, boolean sync, boolean immediate);

    void startDelay();
}
