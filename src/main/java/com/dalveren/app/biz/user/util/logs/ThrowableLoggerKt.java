package com.dalveren.app.biz.user.util.logs;

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

import org.jetbrains.annotations.NotNull;

public final class ThrowableLoggerKt {
    /**
     * Any failure while logging is caught and dropped, so reporting an error never throws to the
     * caller.
     */
    public static final void logThrowable(@NotNull Throwable throwable) {
        try {
            BindPhoneTracker.INSTANCE.getLogger().error(throwable, "");
        } catch (Throwable error) {
        }
    }
}
