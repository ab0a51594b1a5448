package com.dalveren.app.infra.performance.api;

/**
 * One point recorded by a performance tracker, as {@code PerformanceTracker2.getTrackPoints}
 * returns them.
 */
public final class TrackPoint {
}
