/*
 * A singleton runner for the security SDK. A HandlerThread, started lazily, runs delayed tasks and
 * token callbacks one at a time. Channel, token generation and byte processing are synchronous
 * calls into SdkNativeBridge on the caller's thread. The static execute method times one batch
 * task into a shared counter and latch. Token lookups prefer a token published through
 * RiskTokenBridge over the one cached in SdkConfig.
 */
package com.dalveren.shpssdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.utils.config.SdkConfig;
import com.dalveren.shpssdk.utils.tasks.Task2;
import com.dalveren.shpssdk.utils.tokenbridge.RiskTokenBridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The security SDK's worker: one background thread for its delayed work and token answers; the
 * token operations of its native library go through the native bridge.
 */
public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private Handler handler;
    private volatile int retryCount;
    private volatile int status;

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two concurrent first calls start only one HandlerThread. The thread is
     * never quit, so every later call reuses it, even after stop.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("shpssdk-task");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Runs one task of a batch the native library hands the SDK (through LatchedRunnable): prepares
     * and calls it, adds its run time to the batch's counter and counts the batch's latch down,
     * also when the task fails.
     */
    public static void execute(Task2 task, AtomicLong counter, CountDownLatch latch) {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the measurement; a task
        // that runs 120 ms adds 120 to counter.
        long start = SystemClock.elapsedRealtime();
        try {
            // If onPrepare throws, call is skipped, but the finally block still times the task and
            // counts the latch down.
            task.onPrepare();
            task.call();
        } catch (Throwable e) {
            // Catching Throwable covers Errors too, so no failure escapes before the latch is
            // counted down.
            SdkLogger.logWarning(e);
        } finally {
            // A null counter or latch is allowed; the task then runs untimed or unsignalled.
            if (counter != null) {
                counter.addAndGet(SystemClock.elapsedRealtime() - start);
            }
            // Counting down in finally releases whoever awaits the batch even when a task throws;
            // otherwise await would block until its timeout, or forever.
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public boolean postDelayed(Runnable task, int delayMillis) {
        // A null task returns false without starting the thread. A negative delay is clamped to 0,
        // so -50 runs at once. Otherwise the result is the Handler's, which is false when its
        // looper is exiting.
        return task != null && handler().postDelayed(task, Math.max(delayMillis, 0));
    }

    /** Drops a waiting task, or with none given, the waiting messages of that code. */
    public void cancelPending(Runnable task, int what) {
        // removeCallbacks drops every queued instance of that runnable; with no task, only
        // messages with that what code are removed.
        if (task != null) {
            handler().removeCallbacks(task);
        } else {
            handler().removeMessages(what);
        }
    }

    public void stop() {
        // A null token removes every callback and message on the handler, so posted token
        // callbacks that have not run yet never fire.
        handler().removeCallbacksAndMessages(null);
        status = 0;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The token stored by the risk server's last answer; "" when none is. */
    public String getStoredKey() {
        return SdkConfig.getInstance().getCachedToken();
    }

    /** The token another process of the app published through the bridge, else the stored one. */
    public String getToken() {
        String bridged = RiskTokenBridge.getInstance().getToken();
        // Only a null from the bridge falls back to the stored key; an empty bridged string is
        // returned as it is.
        return bridged != null ? bridged : getStoredKey();
    }

    public void requestRiskToken(SPSRiskTokenCallback callback, int requestCode) {
        if (callback != null) {
            // The callback runs on the SDK thread, not the caller's. The token is read when the
            // task runs, not when it is requested.
            handler().post(() -> callback.onResult(getToken()));
        }
    }

    public void requestRiskTokenForContext(SPSRiskTokenCallback callback, int requestCode) {
        requestRiskToken(callback, requestCode);
    }

    /**
     * These calls and the ones below go straight to the native bridge on the caller's thread and
     * never use the handler.
     */
    public String getChannel() {
        return SdkNativeBridge.getChannel();
    }

    public String generateToken(String input, boolean primaryOption, boolean secondaryOption) {
        return SdkNativeBridge.postStringRequest(input, primaryOption, secondaryOption);
    }

    public String getDeviceToken() {
        return SdkNativeBridge.requestDefaultConfig();
    }

    public String getSecurityToken() {
        return SdkNativeBridge.requestAltConfig();
    }

    public byte[] processBytes(byte[] data, boolean option) {
        return SdkNativeBridge.processBytes(data, option);
    }
}
