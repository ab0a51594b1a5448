package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate.Companion.TrackerForwarder;
import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;
import com.dalveren.leego.vaf.virtualview.view.text.TrailingLabelTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles clicks on trailing-label text spans by queueing a tracking report for the span's
 * payload.
 */
public final class SpanClickEventProcessor implements IEventProcessor {

    @NotNull
    public final LeegoUbtReporterDelegate reporter;

    public SpanClickEventProcessor(@NotNull LeegoUbtReporterDelegate reporter) {
        this.reporter = reporter;
    }

    @Override
    public final boolean process(@Nullable EventData eventData) {
        boolean handled;
        LeegoUbtReporterDelegate reporter = this.reporter;
        LeegoUbtReporterDelegate.Companion companion = LeegoUbtReporterDelegate.Companion;
        // Starts as handled, so a null event or a view that is not a TrailingLabelTextView still
        // returns true.
        handled = true;
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            TrailingLabelTextView trailingLabelTextView = null;
            if (viewBase instanceof TrailingLabelTextView) {
                trailingLabelTextView = (TrailingLabelTextView) viewBase;
            }
            if (trailingLabelTextView != null) {
                String spanUbtClickData = trailingLabelTextView.getSpanUbtClickData();
                // A null payload becomes empty and is then reported as unhandled.
                if (spanUbtClickData == null) {
                    spanUbtClickData = "";
                }
                // Only a non-empty span payload counts as a handled click
                if (spanUbtClickData.length() == 0) {
                    handled = false;
                } else {
                    // The report is queued on the forwarder's dispatcher, so JSON parsing happens
                    // later inside the task; this catch only covers failures while queueing.
                    try {
                        TrackerForwarder.instance.getTracker().report(new SpanUbtReportTask(spanUbtClickData, reporter));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        return handled;
    }
}
