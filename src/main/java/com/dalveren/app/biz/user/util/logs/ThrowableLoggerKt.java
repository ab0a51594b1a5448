package com.dalveren.app.biz.user.util.logs;

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger;

import kotlin.Unit;
import kotlin.s;
import kotlin.t;

import org.jetbrains.annotations.NotNull;

public final class ThrowableLoggerKt {
    /**
     * Any failure while logging is caught and dropped, so reporting an error never throws to the
     * caller.
     */
    public static final void logThrowable(@NotNull Throwable throwable) {
        try {
            s.a companion = s.b;
            UserEngineLogger.logError$default(BindPhoneTracker.INSTANCE.getUserTrack().getLogger(), throwable, null, 2, null);
            Unit unit = Unit.a;
        } catch (Throwable error) {
            s.a companion = s.b;
            t.a(error);
        }
    }
}
