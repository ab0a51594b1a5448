package com.dalveren.luban.module.traffic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/** 快照超时时，若尚未产出结果，则以 TIMEOUT 结果回调。 */
public final class TimeoutFallbackTask implements Runnable {
    public final AtomicBoolean running;
    public final Function1 callback;

    public TimeoutFallbackTask(AtomicBoolean running, Function1 callback) {
        this.running = running;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The shared flag lets exactly one of the timeout and the completion deliver a result.
        // Whichever flips it first wins.
        if (running.compareAndSet(false, true)) {
            List<String> keys = TrafficWindow.splitMetricKeys;
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10));
            // Holds all eight split keys in insertion order, each set to TIMEOUT.
            Map<String, String> metrics = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String key : keys) {
                metrics.put(key, "TIMEOUT");
            }
            SplitResult result = new SplitResult(MapsKt.emptyMap(), metrics, "TIMEOUT", 0L, 0, 0, "NETWORK_STATS");
            callback.invoke(result);
        }
    }
}
