package com.dalveren.navigator.tracking;

/**
 * Tracking of the navigator's page openings; provided by the React container's parent component.
 */
public class NavigatorTracking {
}
