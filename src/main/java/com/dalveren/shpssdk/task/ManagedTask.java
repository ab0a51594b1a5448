package com.dalveren.shpssdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.Collection;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

class ManagedTask<T> implements Runnable {
    private static final String TAG = "wwwuuwwuu";
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_INTERRUPTING = 2;
    private static final int STATE_INTERRUPTED = 3;
    private static final int STATE_FAILED = 4;
    private static final int STATE_DONE = 5;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Thread runningThread;

    private AtomicInteger state = new AtomicInteger(STATE_IDLE);

    private ScheduledFuture scheduledFuture;

    private TaskCallbacks.ErrorCallback errorListener;
    private TaskCallbacks.TaskWork<T> work;
    private TaskCallbacks.ResultCallback<T> resultListener;
    private TaskCallbacks.Action completionListener;
    private TaskCallbacks.Completion interruptListener;

    private boolean reusable = false;

    public ManagedTask() {}

    @Override
    public void run() {
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        // trace and CPU monitoring hooks around the task body
        if (onMainThread) {
            TraceMonitor.enter("run", "com/dalveren/shpssdk/wuvvuuuuw/wwwuuwwuu", "runnable");
        }
        try {
            runningThread = Thread.currentThread();

            // A fresh task claims IDLE to RUNNING; a reusable task already left RUNNING by an
            // earlier pass runs again without a transition.
            boolean doTask = state.compareAndSet(STATE_IDLE, STATE_RUNNING);
            if (!doTask) {
                if (reusable && state.get() == STATE_RUNNING) {
                    doTask = true;
                }
            }

            if (doTask) {
                try {
                    T result;
                    if (null != work) {
                        result = work.onDoTask();
                    } else {
                        // With no work set, the task returns without any callback or cleanup, so
                        // it stays in the queue and its state stays RUNNING.
                        return;
                    }

                    // A reusable task stays in RUNNING after success so the next scheduled pass
                    // can run; any other state means cancel() won the race.
                    boolean doDone = false;
                    if (reusable) {
                        boolean notChanged = (state.get() == STATE_RUNNING);
                        if (notChanged) {
                            doDone = true;
                        }
                    } else {
                        // A one-shot task delivers its result only if it moves RUNNING to DONE; if
                        // cancel() moved it to INTERRUPTING first, the result is dropped.
                        doDone = state.compareAndSet(STATE_RUNNING, STATE_DONE);
                    }
                    if (!doDone) {
                        cleanup();
                        return;
                    }
                    postToMain(() -> dispatchResult(result));
                } catch (InterruptedException err) {
                    // Only a task that cancel() marked INTERRUPTING becomes INTERRUPTED; an
                    // interrupt from elsewhere leaves the state unchanged, but the interrupt
                    // listener still runs.
                    state.compareAndSet(STATE_INTERRUPTING, STATE_INTERRUPTED);
                    postToMain(this::dispatchInterrupt);
                } catch (Throwable err) {
                    // A task cancelled while failing stays INTERRUPTING, but the error is still
                    // dispatched.
                    state.compareAndSet(STATE_RUNNING, STATE_FAILED);
                    postToMain(() -> dispatchError(err));
                }
            } else {
                cleanup();
            }
        } finally {
            if (onMainThread) {
                TraceMonitor.exit("run", "com/dalveren/shpssdk/wuvvuuuuw/wwwuuwwuu", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/shpssdk/wuvvuuuuw/wwwuuwwuu");
        }
    }

    public void setScheduledFuture(ScheduledFuture scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    /**
     * Returns true only when the task was IDLE or RUNNING; DONE, FAILED or already-interrupting
     * tasks are left untouched.
     */
    public boolean cancel() {
        // Works even before run(): an IDLE task moved to INTERRUPTING fails the claim in run() and
        // only cleans up.
        if (state.compareAndSet(STATE_IDLE, STATE_INTERRUPTING) ||
                state.compareAndSet(STATE_RUNNING, STATE_INTERRUPTING)) {
            // the thread is only known once run() has started
            if (runningThread != null) {
                runningThread.interrupt();
            }
            return true;
        }
        StringCodec.decodeXorHex("16141B1919025616161B16101B56021E10570114061C", "uuuwvvvuw");
        return false;
    }

    public ManagedTask<T> setErrorListener(TaskCallbacks.ErrorCallback listener) {
        errorListener = listener;
        return this;
    }

    public ManagedTask<T> setResultListener(TaskCallbacks.ResultCallback<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public ManagedTask<T> setInterruptListener(TaskCallbacks.Completion interruptListener) {
        this.interruptListener = interruptListener;
        return this;
    }

    public ManagedTask<T> setWork(TaskCallbacks.TaskWork<T> work) {
        this.work = work;
        return this;
    }

    public ManagedTask<T> setCompletionListener(TaskCallbacks.Action completionListener) {
        this.completionListener = completionListener;
        return this;
    }

    /**
     * When set, the result callback runs after every pass and cleanup() is left to the caller or
     * to a later error or cancellation.
     */
    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    /**
     * Listener callbacks run on the main thread through postToMain.
     */
    private void dispatchError(Throwable tr) {
        if (errorListener != null) errorListener.onError(tr);
        cleanup();
    }

    private void dispatchResult(T result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        // A reusable task keeps its queue entry and future so it can run again.
        if (!reusable) {
            cleanup();
        }
    }

    private void dispatchInterrupt() {
        if (interruptListener != null) interruptListener.onComplete();
        cleanup();
    }

    /**
     * Safe to call more than once: removal and future cancel are idempotent, and the future is
     * nulled; the completion listener, however, runs on every call.
     */
    public void cleanup() {
        try {
            Collection taskQueue = TaskScheduler.getInstance().getTaskQueue();
            if (taskQueue != null) {
                taskQueue.remove(this);
            }
            if (scheduledFuture != null) {
                // Passing true interrupts the pool thread if this future is still executing.
                scheduledFuture.cancel(true);
            }
            scheduledFuture = null;
            if (completionListener != null) completionListener.run();
        } catch (Throwable tr) {
            StringCodec.decodeXorHex("131E181E041D1E1910550317041C551219141A021803120704571207051905574F57", "uwvwwuwww");
            tr.toString();
        }
    }

    private static void postToMain(Runnable r) {
        // Runs inline when already on the main thread, keeping callback order with the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }
}
