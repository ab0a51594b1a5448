/*
 * Wraps one view's impression JSON as a no-argument Kotlin function, so it can be queued and run
 * later. Running it hands the JSON to ImpressionTracker with the operation "impression" and the
 * shared TrackerForwarder instance.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate.Companion.TrackerForwarder;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ImpressionTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Queued task that sends a view's impression data as an impression report (the data's own
 * operation, else "impression").
 */
public final class ImpressionUbtReportTask implements Function0<Unit> {

    @NotNull
    public final JSONObject jsonData;

    @NotNull
    public final LeegoUbtReporterDelegate reporter;

    public ImpressionUbtReportTask(@NotNull JSONObject jsonData, @NotNull LeegoUbtReporterDelegate reporter) {
        this.jsonData = jsonData;
        this.reporter = reporter;
    }

    @Override
    public final Unit invoke() {
        ImpressionTracker.INSTANCE.track(TrackerForwarder.instance, "impression", jsonData);
        // Java implementers of Function0<Unit> must return Unit.INSTANCE themselves.
        return Unit.INSTANCE;
    }
}
