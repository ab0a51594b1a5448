/*
 * Keeps a persisted count of critical errors in the "safe_mode" preferences, the same file and
 * pending key that SafeModeChecker reads. handleRNRuntimeErrorAsync does the counting on
 * ThreadExecutor and invokes the callback on that thread. Non-critical errors neither count nor
 * reset. When the limit is reached the count is reset to zero, so three further critical errors
 * are needed before it triggers again.
 */
package com.dalveren.app.safemode;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.commonbiz.safemode.api.model.SafeModeErrorType;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Counts the critical RN runtime errors; at the third, safe mode takes over: it stores the pending
 * flag that SafeModeChecker reads at the next launch and tells the callback the error was handled.
 * Otherwise the callback gets false and the caller shows the safe mode dialog.
 */
public final class SafeMode {
    static final String PREFS_NAME = "safe_mode";
    static final String KEY_PENDING = "safe_mode_pending";
    static final String KEY_ERROR_COUNT = "critical_error_count";
    static final int MAX_CRITICAL_ERRORS = 3;

    private SafeMode() {
    }

    public static void handleRNRuntimeErrorAsync(Throwable throwable, SafeModeErrorType errorType,
                                                 Function1<? super Boolean, Unit> callback) {
        ThreadExecutor.execute(() -> {
            boolean handled = handleRNRuntimeError(errorType);
            if (callback != null) {
                callback.invoke(handled);
            }
        });
    }

    /**
     * Synchronized on the class, so two errors handled at once cannot read the same count and lose
     * an increment. For example, a stored 1 becomes 2 and returns false; a stored 2 becomes 3,
     * reaches MAX_CRITICAL_ERRORS and returns true.
     */
    static synchronized boolean handleRNRuntimeError(SafeModeErrorType errorType) {
        if (!errorType.isCritical()) {
            return false;
        }
        SharedPreferences prefs = AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_ERROR_COUNT, 0) + 1;
        if (count < MAX_CRITICAL_ERRORS) {
            // commit writes before returning, so the count is on disk even if the process ends
            // right after.
            prefs.edit().putInt(KEY_ERROR_COUNT, count).commit();
            return false;
        }
        prefs.edit().putInt(KEY_ERROR_COUNT, 0).putBoolean(KEY_PENDING, true).commit();
        return true;
    }
}
