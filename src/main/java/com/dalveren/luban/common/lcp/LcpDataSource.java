package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.view.View;

import com.dalveren.luban.common.lcp.collectors.LcpDataCollector;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies frames, collectors and overlay views for one LCP measurement.
 */
public interface LcpDataSource {

    void recordFrames(
            long interactionId,
            @NotNull List collectorList,
            @NotNull List sequenceList,
            @NotNull List frameList,
            boolean isClosing);

    long getDuration();

    /**
     * Result is one of continue, skip or stop.
     */
    @NotNull
    VisitResult computeStatus(boolean isCenter, boolean isCurrentFrame);

    /**
     * LcpSession copies this list once at construction and ignores failures.
     */
    @NotNull
    List<LcpDataCollector> getCollectors();

    View createOverlayView(@NotNull Activity activity);

    void bindActivity(@NotNull Activity activity);
}
