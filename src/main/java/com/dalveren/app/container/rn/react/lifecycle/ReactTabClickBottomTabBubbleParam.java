package com.dalveren.app.container.rn.react.lifecycle;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.p;
import com.google.gson.s;
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil;
import com.dalveren.app.container.rn.api.lifecycle.TabBubbleTarget;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.rncompat.compat.RNEventEmitterCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Waits until the tab's react context and tag are ready, then posts a bubble click event. It
 * retries every 300 ms while they are missing.
 */
public final class ReactTabClickBottomTabBubbleParam implements Runnable {
    @NotNull
    public final TabBubbleTarget target;

    public p data;
    /**
     * Setting cancelled to true stops the next retry. A task that is already posted still runs.
     */
    public boolean cancelled;

    public ReactTabClickBottomTabBubbleParam(@NotNull TabBubbleTarget target,
                                             @NotNull String eventName) {
        this.target = target;
    }

    @Override
    public void run() {
        long startCpuTime = SystemClock.currentThreadTimeMillis();
        // tracing is only recorded on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceMonitor.beginTrace("run", "com/dalveren/app/container/rn/react/lifecycle/ReactTabClickBottomTabBubbleParam", "runnable");
        }

        // The CPU time measured around this call covers only this pass, not the retries.
        cyclicCheckRunnable();

        if (isMainThread) {
            TraceMonitor.endTrace("run", "com/dalveren/app/container/rn/react/lifecycle/ReactTabClickBottomTabBubbleParam", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startCpuTime, "java/lang/Object-com/dalveren/app/container/rn/react/lifecycle/ReactTabClickBottomTabBubbleParam");
    }

    private void cyclicCheckRunnable() {
        if (!this.cancelled) {
            p jsonElement = this.data;

            if (jsonElement == null) {
                return;
            }

            boolean hasUrl;
            // Only a JSON object with a non-empty "url" counts. Arrays, primitives and JSON null
            // produce no event and no retry.
            if (jsonElement instanceof s) {
                hasUrl = !TextUtils.isEmpty(JsonParseUtil.getString(jsonElement.i(), "url"));
            } else {
                hasUrl = false;
            }

            if (!hasUrl) {
                return;
            }

            TabBubbleTarget target = this.target;
            RNEventEmitterCompat reactContext = target.getReactContext();
            int tabTag = target.getReactTag();

            // A tag of zero or less means the tab view is not registered yet.
            if (reactContext != null && tabTag > 0) {
                View viewRef = target.getViewRef();

                if (viewRef != null) {
                    // The event is emitted on a later frame through the view's queue, not inline.
                    viewRef.post(new ReactTabBubbleClickTask(reactContext, tabTag, this));
                }
            } else {
                View viewRef = target.getViewRef();
                if (viewRef != null) {
                    // Reposts itself with no retry limit. It stops only when cancelled, when the
                    // view reference is gone, or when the context and tag become valid.
                    viewRef.postDelayed(this, 300L);
                }
            }
        }
    }
}
