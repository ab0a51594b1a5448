package com.dalveren.addon.commonerrorhandler.components;

/**
 * The error handler's tracking part.
 */
public interface TrackerComponent {
}
