package com.dalveren.luban.module.traffic;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * 串行完成任务：仅在尚未产出结果时取消超时任务并回调结果。
 */
public final class CompletionTask implements Runnable {
    public final AtomicBoolean running;
    public final ScheduledFuture<?> timeout;
    public final Function1 onResult;
    public final SplitResult result;

    public CompletionTask(AtomicBoolean running, ScheduledFuture<?> timeout, Function1 onResult, SplitResult result) {
        this.running = running;
        this.timeout = timeout;
        this.onResult = onResult;
        this.result = result;
    }

    @Override
    public final void run() {
        // Only the first of completion or timeout to claim the flag reports. The cancel does not
        // interrupt a timeout that is already running.
        if (running.compareAndSet(false, true)) {
            timeout.cancel(false);
            onResult.invoke(result);
        }
    }
}
