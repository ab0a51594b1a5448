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

/**
 * 入队 Runnable — 提交前已完成分类采样、准入与 permit 获取；本 task 仅在执行器上
 * 构造 LogEntry 并交给 {@link LogDispatcher} 写入，permit 由 {@link LogDispatcher2#enqueue} 的 finally 归还。
 */
public final class EnqueueLogTask implements SafeRunnable2 {
    public final String tag;
    public final String category;
    public final String eventName;
    public final Function0<JsonObject> attrsSupplier;
    public final GuardState.Permit guard;
    public final LogBatchOuterClass.CommonInfo commonInfo;
    public final Long timestamp;
    public final LogCategory type;

    public EnqueueLogTask(String tag,
                   String category,
                   String eventName,
                   Function0<JsonObject> attrsSupplier,
                   GuardState.Permit guard,
                   LogBatchOuterClass.CommonInfo commonInfo,
                   Long timestamp,
                   LogCategory type) {
        this.tag = tag;
        this.category = category;
        this.eventName = eventName;
        this.attrsSupplier = attrsSupplier;
        this.guard = guard;
        this.commonInfo = commonInfo;
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public void run() {
        // Thread CPU time is taken before the body so the CPU hook measures the full run, tracing
        // included.
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            // The trace labels keep the LogDispatcher$enqueue$1 name, so traces for this task
            // group under that key.
            MethodTrace.begin("run", "com/dalveren/logging/internal/LogDispatcher$enqueue$1", "runnable");
        }
        // Runs safeRun through the SafeRunnable2 default wrapper rather than calling it directly.
        SafeRunnable2.DefaultImpls.run(this);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/logging/internal/LogDispatcher$enqueue$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadTimeMillis,
                "java/lang/Object-com/dalveren/logging/internal/LogDispatcher$enqueue$1");
    }

    @Override
    public final void safeRun() {
        // The permit was taken before this task was created; enqueue returns it in its finally, so
        // it comes back even if building the entry fails.
        LogDispatcher2.enqueue(LogDispatcher2.instance, tag, category, eventName, attrsSupplier, guard, commonInfo, timestamp, type);
    }
}
