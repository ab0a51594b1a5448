package com.dalveren.app.biz.noti.api.notification.utils;

import com.dalveren.app.biz.noti.api.utils.NotiLogConfig;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.i0;

import org.jetbrains.annotations.NotNull;

/**
 * Notification logging helper; all messages get a "[Chat][Noti] " prefix.
 */
public final class NotiLogger {

    @NotNull
    public static final NotiLogger instance = new NotiLogger();
    @NotNull
    public static final IdCache cache = new IdCache();

    public static final void log(@NotNull String message) {
        SpLogger logger = SpLoggerProvider.getLogger();
        // No logger yet means the message is dropped silently.
        if (logger != null) {
            SpLogger.DefaultImpls.log(logger, androidx.constraintlayout.motion.widget.e.a("[Chat][Noti] ", message), null, 2, null);
        }
        // Value is read but not used
        int logLevel = NotiLogConfig.logLevel;
    }

    @NotNull
    public final String joinEntries(@NotNull Map<String, ?> map) {
        // Joins map entries with " | " using EntryFormatter for each entry; the trailing 30 and
        // null are default-argument flags.
        return i0.g0(
            map.entrySet(),
            " | ",
            null,
            null,
            0,
            null,
            new EntryFormatter(),
            30,
            null);
    }

    /**
     * Insertion-ordered set of ids; duplicates are kept once.
     */
    public static final class IdCache {

        @NotNull
        public final Set<String> ids = new LinkedHashSet();
    }
}
