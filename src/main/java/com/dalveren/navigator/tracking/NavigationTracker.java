package com.dalveren.navigator.tracking;

/**
 * Follows the app's navigation between pages; provided through the app component.
 */
public class NavigationTracker {
}
