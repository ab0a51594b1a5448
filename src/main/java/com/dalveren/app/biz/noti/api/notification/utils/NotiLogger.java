package com.dalveren.app.biz.noti.api.notification.utils;

import com.dalveren.app.biz.noti.api.utils.NotiLogConfig;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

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
            logger.log("[Chat][Noti] " + message, null);
        }
        // Value is read but not used
        int logLevel = NotiLogConfig.logLevel;
    }

    @NotNull
    public final String joinEntries(@NotNull Map<String, ?> map) {
        // Joins map entries with " | " using EntryFormatter for each entry, with no prefix, postfix
        // or limit.
        return CollectionsKt.joinToString(
            map.entrySet(),
            " | ",
            "",
            "",
            -1,
            "...",
            new EntryFormatter());
    }

    /**
     * Insertion-ordered set of ids; duplicates are kept once.
     */
    public static final class IdCache {

        @NotNull
        public final Set<String> ids = new LinkedHashSet();
    }
}
