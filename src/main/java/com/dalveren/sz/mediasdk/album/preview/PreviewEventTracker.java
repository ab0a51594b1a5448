/*
 * Receives the album preview's tracking events, each a name with any number of values.
 */
package com.dalveren.sz.mediasdk.album.preview;

/** The album preview's event tracking: an event by name, with its values. */
public interface PreviewEventTracker {
    void trackEvent(String event, Object... values);
}
