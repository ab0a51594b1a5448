package com.dalveren.app.infra.tracker.tracking;

/**
 * The tracking delegate of the user component; provided to the React container.
 */
public class TrackingDelegate {
}
