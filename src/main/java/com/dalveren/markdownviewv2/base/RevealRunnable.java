package com.dalveren.markdownviewv2.base;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

// Reveal chunk and loop while stream mode active
public final class RevealRunnable implements Runnable {
    public final MarkdownView view;
    
    public RevealRunnable(MarkdownView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void run() {
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceMonitor.begin("run", "com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1",
                    "runnable");
        }
        MarkdownView view = this.view;
        // A halted or non-stream view does nothing and posts nothing, which ends the loop.
        if (view.getStreamEnabled() && !view.getHalted()) {
            int total = view.getRendered().length();
            int value = view.getRevealIndex();
            // Everything is already revealed, so it returns without changing state or
            // rescheduling.
            if (value >= total) {
                if (onMainThread) {
                    TraceMonitor.end("run", "com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime,
                        "java/lang/Object-com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1");
                return;
            }
            
            // The reveal index moves forward by streamCharsPerTick and is clamped to the text
            // length. For example, with index 95, step 10 and length 100, the index becomes 100,
            // not 105.
            int next = value + view.getStreamCharsPerTick();
            view.setRevealIndex(next > total ? total : next);
            // RUNNING is set before the text is applied, so listeners see the state change before
            // the new text.
            view.updateState(MarkdownView.StreamState.RUNNING, false);
            view.applyRevealedText();
            
            if (view.getRevealIndex() < total) {
                // The same runnable reposts itself until the whole text is shown. STOPPED is set
                // only when the last chunk has been revealed.
                this.view.postDelayed(this, this.view.getStreamIntervalMs());
            } else {
                view.updateState(MarkdownView.StreamState.STOPPED, false);
            }
            // Every return path closes the trace section opened on the main thread and records CPU
            // time, so the begin and end calls stay paired.
            if (onMainThread) {
                TraceMonitor.end("run", "com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1",
                        "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1");
            return;
        }
        if (onMainThread) {
            TraceMonitor.end("run", "com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1",
                    "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
                "java/lang/Object-com/dalveren/markdownviewv2/base/MarkdownView$revealRunnable$1");
    }
}
