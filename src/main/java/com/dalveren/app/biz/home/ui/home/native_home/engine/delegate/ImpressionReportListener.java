package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate.Companion.TrackerForwarder;
import com.dalveren.impression.listener.ImpressionListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Forwards each view impression to the reporter through the shared dispatcher rather than
 * reporting inline.
 */
public final class ImpressionReportListener implements ImpressionListener {

    @NotNull
    public final LeegoUbtReporterDelegate reporter;

    public ImpressionReportListener(@NotNull LeegoUbtReporterDelegate leegoUbtReporterDelegate) {
        this.reporter = leegoUbtReporterDelegate;
    }

    @Override
    public void onViewImpression(JSONObject jSONObject) {
        LeegoUbtReporterDelegate leegoUbtReporterDelegate = this.reporter;
        // The JSON object is handed over by reference, so changing it after this call can affect
        // what the task reports.
        TrackerForwarder.instance.getTracker().report(new ImpressionUbtReportTask(jSONObject, leegoUbtReporterDelegate));
    }
}
