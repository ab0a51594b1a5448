package com.dalveren.app.infra.performance.api.track;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.infra.performance.api.TrackPoint;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for a performance tracker that records spans, actions, clicks, pages, impressions and
 * views.
 */
public interface PerformanceTracker2 {

    boolean isEnabled();

    boolean isStarted();

    void clear();

    void setTag(@NotNull String key, @NotNull String value);

    void trackSpan(long startTime, long endTime, @NotNull String name, @NotNull Activity activity, @NotNull String page, @NotNull String bizId, @NotNull String output, boolean hasEstimated);

    /**
     * The start time is boxed, so it may be null.
     */
    void trackAction(Long start, @NotNull String name, @NotNull String page, @NotNull String host);

    void trackCustom(@NotNull String name, @NotNull String page, @NotNull String bizId);

    void trackClick(View view, @NotNull String name, @NotNull String page, @NotNull String host);

    void trackPageStart(@NotNull Activity activity, @NotNull String name, @NotNull String page, @NotNull String host);

    void trackPageEnd(@NotNull Activity activity, @NotNull String name, @NotNull String page, @NotNull String host);

    void trackImpression(View view, @NotNull String name, @NotNull String page, @NotNull String host);

    void trackEvent(@NotNull String name, @NotNull String page, @NotNull String action);

    void trackView(@NotNull Activity activity, @NotNull View view, @NotNull Object payload);

    /**
     * Returns the recorded track points up to the given limit.
     */
    List<TrackPoint> getTrackPoints(int limit);

    List<TrackPoint> getTrackPointsFor(@NotNull Activity activity);
}
