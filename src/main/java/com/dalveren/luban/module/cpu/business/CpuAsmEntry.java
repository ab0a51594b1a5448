/*
 * Until setSink installs a sink, every call returns at once, and setSink(null) switches reporting
 * off again. The start time must come from SystemClock.currentThreadTimeMillis on the same thread
 * that calls the entry, because the cost is the difference between the two readings.
 */
package com.dalveren.luban.module.cpu.business;

import android.os.SystemClock;

/**
 * Entry that the CPU module's bytecode hook calls at the end of each instrumented run() with the
 * thread time read at its start and the runnable's "owner-class" name. The cost is measured here
 * and handed to the CPU module's sink when one is installed.
 */
public final class CpuAsmEntry {
    /** Receives the thread-time cost of one run. */
    public interface Sink {
        void onRunnableCost(String runnableName, long threadTimeCostMs);
    }

    private static volatile Sink sink;

    private CpuAsmEntry() {}

    public static void setSink(Sink cpuSink) {
        sink = cpuSink;
    }

    public static void asmRunnableEntry(long startThreadTimeMs, String runnableName) {
        // The volatile field is read once, so a concurrent setSink(null) cannot clear it between
        // the check and the call.
        Sink current = sink;
        if (current == null) {
            return;
        }
        long cost = SystemClock.currentThreadTimeMillis() - startThreadTimeMs;
        // A negative difference is dropped rather than reported, while a zero cost is still passed
        // on.
        if (cost >= 0) {
            current.onRunnableCost(runnableName, cost);
        }
    }
}
