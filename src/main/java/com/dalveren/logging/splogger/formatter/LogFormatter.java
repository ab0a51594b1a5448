package com.dalveren.logging.splogger.formatter;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.s;
import com.dalveren.addon.commonerrorhandler.impl.JsonFactory;
import com.dalveren.logging.splogger.data.Log;
import com.dalveren.logging.splogger.data.LogConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Formats a Log into a JSON string, swapping oversized output for a short summary record.
 */
public final class LogFormatter {
    @NotNull
    public final LogConfig logData;

    public final j gson;

    public LogFormatter(@NotNull LogConfig logData) {
        this.logData = logData;
        k builder = new k();
        // CustomLogSerializer is registered for Log, so every Log passed to format goes through
        // it.
        builder.c(new CustomLogSerializer(), com.dalveren.logging.splogger.data.Log.class);
        this.gson = builder.a();
    }

    @NotNull
    public final String format(@NotNull Log log) {
        String logToString = this.gson.o(log);
        // 超过 10KB 的日志只保留摘要字段
        if (1024 * 10 <= logToString.length()) {
            s reportData;
            s payload = JsonFactory.createPayload("error", "large-transaction");
            reportData = new s();
            // The summary keeps only identifying fields so the record can still be matched to its
            // thread and sequence. The original body is dropped entirely.
            reportData.p(payload, "d");
            reportData.t("t", log.getTag());
            reportData.s("ts", log.getTimestamp());
            reportData.t("tid", log.getThreadId());
            reportData.s("idx", log.getIdx());
            reportData.t("sid", log.getSid());
            j gson = this.gson;
            String json = gson.n(reportData);
            return json;
        }
        return logToString;
    }
}
