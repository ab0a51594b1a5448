package com.dalveren.logging.internal;

import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.dalveren.logging.impl.LogCategory;
import com.dalveren.logging.internal.guard.GuardState;
import com.dalveren.logging.model.LogBatchOuterClass;
import com.dalveren.logging.thread.SafeRunnable2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

import kotlin.jvm.functions.Function0;

public final class MetricLogTask implements SafeRunnable2 {
    public final String tag;
    public final String category;
    public final String eventName;
    public final Function0<JsonObject> attrsSupplier;
    public final GuardState.Permit guard;
    public final LogBatchOuterClass.CommonInfo commonInfo;
    /**
     * Unlike the other tasks the timestamp is primitive, so a metric entry always overrides the
     * LogEntry default time.
     */
    public final long timestamp;

    public MetricLogTask(String tag, String category, String eventName, Function0<JsonObject> attrsSupplier, GuardState.Permit guard, LogBatchOuterClass.CommonInfo commonInfo, long timestamp) {
        this.tag = tag;
        this.category = category;
        this.eventName = eventName;
        this.attrsSupplier = attrsSupplier;
        this.guard = guard;
        this.commonInfo = commonInfo;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            // Main-thread tracing is labelled with the LogDispatcher$submitMetric$1 name.
            MethodTrace.begin("run", "com/dalveren/logging/internal/LogDispatcher$submitMetric$1", "runnable");
        }
        SafeRunnable2.DefaultImpls.run(this);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/logging/internal/LogDispatcher$submitMetric$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadTimeMillis,
                "java/lang/Object-com/dalveren/logging/internal/LogDispatcher$submitMetric$1");
    }

    @Override
    public final void safeRun() {
        // The category is always METRIC here, whatever the caller's type was.
        LogDispatcher2.enqueue(LogDispatcher2.instance, this.tag, this.category, this.eventName, this.attrsSupplier, this.guard, this.commonInfo, this.timestamp, LogCategory.METRIC);
    }
}
