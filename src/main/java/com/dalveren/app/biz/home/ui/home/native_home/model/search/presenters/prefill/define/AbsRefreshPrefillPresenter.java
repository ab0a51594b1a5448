package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * Base for prefill presenters that defer refreshes: markPending sets a flag and flushPending
 * refreshes at most once per flag set.
 */
public abstract class AbsRefreshPrefillPresenter implements PrefillDataSource, RefreshPrefillListener {

    /**
     * Set by markPending and cleared by flushPending; atomic because the two calls may come from
     * different threads.
     */
    @NotNull
    public final AtomicBoolean pendingFlag = new AtomicBoolean(false);

    @NotNull
    public final Lazy handlerLazy;
    /**
     * The last scheduled countdown, kept so a new schedule can cancel it.
     */
    public SafeRunnable pendingAction;

    public AbsRefreshPrefillPresenter() {
        handlerLazy = LazyKt.lazy(new PrefillHandlerProvider());
    }

    @Override
    public void markPending(int status) {
        pendingFlag.set(true);
    }

    @Override
    public void flushPending() throws JSONException {
        AtomicBoolean atomicBoolean = pendingFlag;
        // Nothing pending, so no refresh.
        if (!atomicBoolean.get()) {
            return;
        }
        // Cleared before refresh, so a markPending made during refresh is kept for the next flush.
        atomicBoolean.set(false);
        refresh();
    }

    /**
     * Replaces any earlier countdown: only the latest action runs, delaySeconds seconds from now,
     * for example 3 gives 3000 ms.
     */
    public final void scheduleRefresh(int delaySeconds, @NotNull Function0<Unit> action) {
        try {
            Runnable runnable = this.pendingAction;
            // Cancel the previous countdown so two schedules never both fire.
            if (runnable != null) {
                ((Handler) handlerLazy.getValue()).removeCallbacks(runnable);
            }
            SafeRunnable safeRunnable = new SafeRunnable(new CountdownCallback(action));
            this.pendingAction = safeRunnable;
            ((Handler) handlerLazy.getValue()).postDelayed(safeRunnable, delaySeconds * 1000L);
        } catch (Throwable e) {
            AppLogger.logError("SearchBarBannerPresenter countdown : " + e);
        }
    }

    /**
     * Runnable wrapper that logs anything the action throws, so a failing action cannot crash the
     * handler's thread.
     */
    public static final class SafeRunnable implements Runnable {
        @NotNull
        public final Function0<Unit> action;

        public SafeRunnable(@NotNull Function0<Unit> action) {
            this.action = action;
        }

        @Override
        public void run() {
            long startTime = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            // Tracing is only recorded when running on the main thread.
            if (onMainThread) {
                TraceMonitor.beginTrace("run",
                        "com/dalveren/app/biz/home/ui/home/native_home/model/search/presenters/prefill/define/AbsRefreshPrefillPresenter$SafeRunnable",
                        "runnable");
            }
            try {
                action.invoke();
            } catch (Throwable th) {
                AppLogger.logException(th);
            }
            if (onMainThread) {
                TraceMonitor.endTrace("run",
                        "com/dalveren/app/biz/home/ui/home/native_home/model/search/presenters/prefill/define/AbsRefreshPrefillPresenter$SafeRunnable",
                        "runnable");
            }
            // Reports the thread CPU time measured from startTime, even when the action threw.
            CpuAsmEntry.asmRunnableEntry(startTime,
                    "java/lang/Object-com/dalveren/app/biz/home/ui/home/native_home/model/search/presenters/prefill/define/AbsRefreshPrefillPresenter$SafeRunnable");
        }
    }
}
