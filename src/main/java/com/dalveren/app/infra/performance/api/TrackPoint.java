package com.dalveren.app.infra.performance.api;

/**
 * One point a performance tracker recorded.
 */
public class TrackPoint {
}
