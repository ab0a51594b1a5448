package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Queued task that sends a click report with the item location merged into the payload.
 */
public final class LocationUbtReportTask implements Function0<Unit> {

    @NotNull
    public final String jsonData;

    public final int location;

    @NotNull
    public final LeegoUbtReporterDelegate reporter;

    public LocationUbtReportTask(@NotNull String str, int i, @NotNull LeegoUbtReporterDelegate leegoUbtReporterDelegate) {
        this.jsonData = str;
        this.location = i;
        this.reporter = leegoUbtReporterDelegate;
    }

    @Override
    public final Unit invoke() {
        try {
            LeegoUbtReporterDelegate reporter = this.reporter;
            LeegoUbtReporterDelegate.Companion companion = LeegoUbtReporterDelegate.Companion;
            String str = this.jsonData;
            int i = this.location;
            JSONObject jSONObject = new JSONObject(str);
            // Adds internal_location to the parsed object, overwriting any key of that name
            // already in the payload.
            jSONObject.put("internal_location", i);
            reporter.reportClick(jSONObject);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Rethrows parse or put failures unwrapped, so the dispatcher sees the original
            // exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked JSON error unchanged, since invoke() cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
