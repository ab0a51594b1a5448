package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

import kotlin.Result;
import kotlin.Unit;
import kotlinx.coroutines.j;

/**
 * Resumes the awaiting coroutine when the posted runnable runs on the view's queue.
 */
public final class AwaitPostRunnable implements Runnable {
    public final j<Unit> continuation;

    @Override
    public final void run() {
        long threadTime = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        // Trace begin and end calls are paired only on the main thread; the CPU entry is recorded
        // on every run.
        if (isMainThread) {
            TraceMonitor.beginTrace("run", "com/dalveren/app/biz/chat/impl/ui/chat2/richtext/SpImageGetterV2$awaitPost$2$action$1", "runnable");
        }

        Result.Companion companion = Result.Companion;
        Unit unit = Unit.INSTANCE;
        this.continuation.resumeWith(unit);
        if (isMainThread) {
            TraceMonitor.endTrace("run", "com/dalveren/app/biz/chat/impl/ui/chat2/richtext/SpImageGetterV2$awaitPost$2$action$1", "runnable");
        }

        CpuAsmEntry.asmRunnableEntry(threadTime, "java/lang/Object-com/dalveren/app/biz/chat/impl/ui/chat2/richtext/SpImageGetterV2$awaitPost$2$action$1");
    }

    public AwaitPostRunnable(j<? super Unit> continuation) {
        this.continuation = (j<Unit>) continuation;
    }
}
