package com.dalveren.app.container.rn.react.lifecycle;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.s;
import com.dalveren.app.container.rn.api.lifecycle.TabBubbleTarget;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.rncompat.compat.RNEventEmitterCompat;

/**
 * Emits eventName with the tab's react tag once the tab is ready, polling every 300 ms until then.
 */
public class TabEventNotifierTask implements Runnable {
    public final TabBubbleTarget target;
    public final String eventName;

    /**
     * Checked before each attempt, so cancelling stops the polling at the next tick.
     */
    public boolean cancelled;

    public TabEventNotifierTask(TabBubbleTarget target, String eventName) {
        this.target = target;
        this.eventName = eventName;
        this.cancelled = false;
    }

    @Override
    public void run() {
        long startCpuTime = SystemClock.currentThreadTimeMillis();
        // tracing is only recorded on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceMonitor.beginTrace("run", "com/dalveren/app/container/rn/react/lifecycle/ReactTabNotifierForEvent", "runnable");
        }

        cyclicCheckRunnable();

        if (isMainThread) {
            TraceMonitor.endTrace("run", "com/dalveren/app/container/rn/react/lifecycle/ReactTabNotifierForEvent", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startCpuTime, "java/lang/Object-com/dalveren/app/container/rn/react/lifecycle/ReactTabNotifierForEvent");
    }

    private void cyclicCheckRunnable() {
        if (this.cancelled) {
            return;
        }
        final RNEventEmitterCompat reactContext = this.target.getReactContext();
        final int tabTag = this.target.getReactTag();
        // A tag of zero or less counts as not ready. The payload is {"reactTag": tag}.
        if (reactContext != null && tabTag > 0) {
            s params = new s();
            params.s("reactTag", tabTag);
            reactContext.emitEvent(params.toString(), eventName);
        } else {
            final View viewRef = this.target.getViewRef();
            if (viewRef != null) {
                // There is no retry cap. If the view reference is null, the task ends silently
                // without sending the event.
                viewRef.postDelayed(this, 300L);
            }
        }
    }
}
