package com.dalveren.luban.module.traffic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 执行分类快照，把失败和正常结果统一转换成 {@link SplitResult}，再交给调度器完成回调。
 */
public final class SnapshotTask implements Runnable {
    public final Function0 snapshotSupplier;
    public final ExecutorHolder executors;
    public final AtomicBoolean running;
    public final ScheduledFuture<?> timeoutFuture;
    public final Function1 onResult;

    public SnapshotTask(Function0 snapshotSupplier, ExecutorHolder executors, AtomicBoolean running,
            ScheduledFuture<?> timeoutFuture, Function1 onResult) {
        this.snapshotSupplier = snapshotSupplier;
        this.executors = executors;
        this.running = running;
        this.timeoutFuture = timeoutFuture;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        SplitResult result;
        try {
            // If the supplier throws, the result is ERROR with every split key set to ERROR, so
            // the callback still fires.
            result = (SplitResult) snapshotSupplier.invoke();
        } catch (Exception error) {
            List<String> keys = TrafficWindow.splitMetricKeys;
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10));
            Map<String, String> metrics = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String key : keys) {
                metrics.put(key, "ERROR");
            }
            result = new SplitResult(MapsKt.emptyMap(), metrics, "ERROR", 0L, 0, 0, "NETWORK_STATS");
        } finally {
            // Clears the single-flight flag whether or not the snapshot succeeded, so the next
            // snapshot can start.
            executors.running.set(false);
        }
        try {
            // Delivery runs on the scheduler, which serializes it with the timeout fallback. Only
            // the first to claim running reports.
            executors.scheduler.execute(new CompletionTask(running, timeoutFuture, onResult, result));
        } catch (RejectedExecutionException ignored) {
            // 调度器已关闭时放弃回调
        }
    }
}
