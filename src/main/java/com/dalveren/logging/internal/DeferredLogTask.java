package com.dalveren.logging.internal;

import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.CategorySampler;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.impl.LogCategory;
import com.dalveren.logging.internal.guard.GuardState;
import com.dalveren.logging.internal.guard.InFlightCounter;
import com.dalveren.logging.internal.guard.OverviewLimiter;
import com.dalveren.logging.model.LogBatchOuterClass;
import com.dalveren.logging.thread.SafeRunnable2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

import kotlin.jvm.functions.Function0;

/**
 * 延迟提交 Runnable — 在后台加载分类配置，
 * 然后 inline 执行分类采样、准入、permit 获取并最终 enqueue。
 * 用于 {@code ConfigManager2.categoryConfig} 尚未就绪时。
 *
 * <p>注意: {@link #safeRun()} 会在 finally 中释放 {@link InFlightCounter}。
 */
public final class DeferredLogTask implements SafeRunnable2 {
    public final Function0<Boolean> enabledCheck;
    public final String tag;
    public final String category;
    public final String eventName;
    public final String message;
    public final LogCategory type;
    public final Function0<JsonObject> attrsSupplier;
    public final LogBatchOuterClass.CommonInfo commonInfo;
    public final Long timestamp;

    public DeferredLogTask(LogCategory type,
                   LogBatchOuterClass.CommonInfo commonInfo,
                   Long timestamp,
                   String tag,
                   String category,
                   String eventName,
                   String message, Function0<Boolean> enabledCheck, Function0<JsonObject> attrsSupplier) {
        this.enabledCheck = enabledCheck;
        this.tag = tag;
        this.category = category;
        this.eventName = eventName;
        this.message = message;
        this.type = type;
        this.attrsSupplier = attrsSupplier;
        this.commonInfo = commonInfo;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            // Main-thread tracing is labelled with the LogDispatcher$submitDeferred$1 name.
            MethodTrace.begin("run", "com/dalveren/logging/internal/LogDispatcher$submitDeferred$1",
                    "runnable");
        }
        SafeRunnable2.DefaultImpls.run(this);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/logging/internal/LogDispatcher$submitDeferred$1",
                    "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadTimeMillis,
                "java/lang/Object-com/dalveren/logging/internal/LogDispatcher$submitDeferred$1");
    }

    @Override
    public final void safeRun() {
        try {
            // The config is loaded on this background thread because the caller found it missing
            // and chose not to block.
            if (ConfigManager2.categoryConfig == null) {
                ConfigManager2.INSTANCE.loadCategoryConfig();
            }

            // Every early return still reaches the finally, so the in-flight slot taken by the
            // caller is always released.
            if (!enabledCheck.invoke()) {
                LoggingRegistry.logger.isDebug();
                return;
            }

            if (!CategorySampler.INSTANCE.shouldSample(this.tag, this.category, this.eventName, this.message)) {
                LoggingRegistry.logger.isDebug();
                return;
            }

            // Null category or event names become empty strings for the limiter; only METRIC
            // entries get the metric flag.
            GuardState.Permit guard = OverviewLimiter.INSTANCE.acquire(
                    this.tag,
                    this.category == null ? "" : this.category,
                    this.eventName == null ? "" : this.eventName,
                    this.type == LogCategory.METRIC);

            // No permit means the overview limit refused the entry; it is dropped without
            // enqueueing.
            if (guard == null) return;

            LogDispatcher2.enqueue(LogDispatcher2.instance, this.tag, this.category, this.eventName, this.attrsSupplier, guard, this.commonInfo, this.timestamp, this.type);
        } finally {
            InFlightCounter.INSTANCE.release();
        }
    }
}
