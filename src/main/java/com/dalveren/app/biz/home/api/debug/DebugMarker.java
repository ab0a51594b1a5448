package com.dalveren.app.biz.home.api.debug;

/**
 * Marker type that has no members.
 */
public interface DebugMarker {
}
