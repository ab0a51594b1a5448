/*
 * Seven update steps whose int values 0 to 6 follow declaration order; getValue gives the reported
 * number.
 */
package com.ixtefen.reactpush.track;

/**
 * Steps of an update run, reported by value.
 */
public enum TrackEvent {
    START(0),
    DOWNLOAD_MANIFEST(1),
    DOWNLOAD_BUNDLES(2),
    DOWNLOAD_PLUGIN_PATCH(3),
    APPLY_PLUGIN_PATCH(4),
    DOWNLOAD_PLUGIN_FALLBACK(5),
    END(6);

    private final int value;

    TrackEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
