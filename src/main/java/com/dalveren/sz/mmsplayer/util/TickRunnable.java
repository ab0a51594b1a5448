package com.dalveren.sz.mmsplayer.util;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;

public class TickRunnable implements Runnable {
    @Override
    public void run() {
        // The thread CPU time is taken before the work so that CpuAsmEntry can measure the cost of
        // this run.
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceMonitor.start("run", "com/dalveren/sz/mmsplayer/util/TimeUtil$1", "runnable");
        }
        MmsInfoLogger.log("TimeUtil", "onTick:" + TimeUtil.tickCount++);
        // The task reposts itself every 6000 ms, so once started it never stops on its own and
        // increments tickCount each time.
        TimeUtil.mainHandler.postDelayed(TimeUtil.tickTask, 6000L);
        if (onMainThread) {
            TraceMonitor.end("run", "com/dalveren/sz/mmsplayer/util/TimeUtil$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadTimeMillis,
                "java/lang/Object-com/dalveren/sz/mmsplayer/util/TimeUtil$1");
    }
}
