/*
 * A single method the host implements to receive each TrackingEvent.
 */
package com.dalveren.sdk.modules.app.tracker;

/** The host's tracker as the SDK's business code logs to it. */
public interface TrackerModule {
    void logTrackingEvent(TrackingEvent event);
}
