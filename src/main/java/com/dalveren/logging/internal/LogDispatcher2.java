package com.dalveren.logging.internal;

import com.google.gson.JsonObject;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.CategorySampler;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.impl.LogCategory;
import com.dalveren.logging.impl.LogEntry;
import com.dalveren.logging.internal.guard.GuardState;
import com.dalveren.logging.internal.guard.InFlightCounter;
import com.dalveren.logging.internal.guard.OverviewLimiter;
import com.dalveren.logging.model.LogBatchOuterClass;
import com.dalveren.logging.thread.LogExecutors;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LogDispatcher2 {
    @NotNull
    public static final LogDispatcher2 instance = new LogDispatcher2();

    public static void enqueue(LogDispatcher2 dispatcher, String tag, String category, String eventName, Function0<JsonObject> attrsSupplier, GuardState.Permit permit, LogBatchOuterClass.CommonInfo commonInfo, Long timestamp, LogCategory type) {
        try {
            // The attrs supplier runs here on the executor, not on the calling thread; an
            // exception from it still releases the permit.
            LogEntry entry = new LogEntry(tag, category, eventName, attrsSupplier.invoke());
            entry.commonInfo = commonInfo;
            entry.category = type;
            if (timestamp != null) {
                entry.timestamp = timestamp;
            }
            LogDispatcher.INSTANCE.log(entry, permit);
        } finally {
            // 幂等归还 permit，并刷新是否已达总量上限
            synchronized (GuardState.INSTANCE) {
                // Clearing allowed makes release idempotent, so a permit returned in both this
                // finally and the submit failure path counts once.
                if (permit.allowed) {
                    permit.allowed = false;
                    GuardState.count = GuardState.count - 1;
                    int snapshot = GuardState.pending.get() + GuardState.count;
                    // limitHit is recomputed from pending plus in-use permits; e.g. pending 3,
                    // count 6, limit 10 gives 9 and clears the flag.
                    GuardState.limitHit = snapshot >= GuardState.overviewLimit;
                }
            }
        }
    }

    /**
     * Samples, admits and queues one entry; false when it was dropped.
     */
    public boolean dispatch(String tag, String category, String eventName, String message, Function0<Boolean> enabledCheck, LogBatchOuterClass.CommonInfo commonInfo, Long timestamp, LogCategory type, Function0<JsonObject> attrsSupplier) {
        return dispatch$default(this, tag, category, eventName, message, enabledCheck, commonInfo, timestamp, type, attrsSupplier, 0, null);
    }

    public static boolean dispatch$default(LogDispatcher2 logDispatcher, String tag, String category, String eventName, String message, Function0<Boolean> enabledCheck, LogBatchOuterClass.CommonInfo commonInfo, Long timestamp, LogCategory type, Function0<JsonObject> attrsSupplier, int mask, Object unused) {
        // Mask bits 32, 64 and 128 pick the defaults null, null and LogCategory.DEFAULT.
        LogBatchOuterClass.CommonInfo commonInfo2 = (mask & 32) != 0 ? null : commonInfo;
        Long timestamp2 = (mask & 64) != 0 ? null : timestamp;
        LogCategory type2 = (mask & 128) != 0 ? LogCategory.DEFAULT : type;

        if (ConfigManager2.categoryConfig == null) {
            // 配置未就绪：限制在途任务数，然后交给后台线程延迟处理
            boolean acquired;
            while (true) {
                AtomicInteger inFlight = InFlightCounter.inFlight;
                int current = inFlight.get();
                // At most 2000 deferred tasks may be waiting for config; beyond that entries are
                // dropped and the warning is taken once only.
                if (current >= 2000) {
                    if (!InFlightCounter.flag) {
                        InFlightCounter.flag = true;
                        LoggingRegistry.logger.isDebug();
                    }
                    acquired = false;
                    break;
                }
                // CAS loop, so concurrent callers cannot push the counter past the cap; a lost
                // race just rereads and retries.
                if (inFlight.compareAndSet(current, current + 1)) {
                    acquired = true;
                    break;
                }
            }
            if (!acquired) return false;
            // From here DeferredLogTask owns the slot and releases it in its finally.
            LogExecutors.INSTANCE.getExecutor().execute(
                    new DeferredLogTask(type2, commonInfo2, timestamp2, tag, category, eventName, message, enabledCheck, attrsSupplier));
            return true;
        }

        if (!enabledCheck.invoke()) {
            LoggingRegistry.logger.isDebug();
            return false;
        }

        if (!CategorySampler.INSTANCE.shouldSample(tag, category, eventName, message)) {
            LoggingRegistry.logger.isDebug();
            return false;
        }

        // Permit acquisition comes after enable and sample checks, so filtered entries never
        // consume quota.
        GuardState.Permit permit = OverviewLimiter.INSTANCE.acquire(
                tag, category == null ? "" : category, eventName == null ? "" : eventName, type2 == LogCategory.METRIC);
        if (permit == null) return false;

        try {
            EnqueueLogTask task = new EnqueueLogTask(tag, category, eventName, attrsSupplier, permit, commonInfo2, timestamp2, type2);
            LogExecutors.INSTANCE.getExecutor().execute(task);
        } catch (Throwable t) {
            // 提交失败：幂等归还 permit
            synchronized (GuardState.INSTANCE) {
                if (permit.allowed) {
                    permit.allowed = false;
                    GuardState.count = GuardState.count - 1;
                    int snapshot = GuardState.pending.get() + GuardState.count;
                    GuardState.limitHit = snapshot >= GuardState.overviewLimit;
                }
            }
            throw t;
        }
        return true;
    }
}
