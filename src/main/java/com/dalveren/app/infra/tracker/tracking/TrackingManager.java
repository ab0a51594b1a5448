package com.dalveren.app.infra.tracker.tracking;

/**
 * The user-scoped tracking manager handed out by the components.
 */
public interface TrackingManager {
}
