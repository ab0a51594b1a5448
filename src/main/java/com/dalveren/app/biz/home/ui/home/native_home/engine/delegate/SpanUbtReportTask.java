package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Queued task that parses the span payload as JSON and sends it as a click report.
 */
public final class SpanUbtReportTask implements Function0<Unit> {

    @NotNull
    public final String jsonData;

    @NotNull
    public final LeegoUbtReporterDelegate reporter;

    public SpanUbtReportTask(@NotNull String str, @NotNull LeegoUbtReporterDelegate leegoUbtReporterDelegate) {
        this.jsonData = str;
        this.reporter = leegoUbtReporterDelegate;
    }

    @Override
    public final Unit invoke() {
        try {
            LeegoUbtReporterDelegate reporter = this.reporter;
            LeegoUbtReporterDelegate.Companion companion = LeegoUbtReporterDelegate.Companion;
            String str = this.jsonData;
            // Malformed JSON throws JSONException here, on whatever thread runs the task.
            reporter.reportClick(new JSONObject(str));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Propagates any failure from parsing or reporting to the task runner without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked JSON error unchanged, since invoke() cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
