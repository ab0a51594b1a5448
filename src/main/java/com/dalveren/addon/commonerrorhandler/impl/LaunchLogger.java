/*
 * Keeps the EventTracker it is given in a public final field; the constructor itself logs nothing.
 */
package com.dalveren.addon.commonerrorhandler.impl;

import com.dalveren.addon.commonerrorhandler.components.EventTracker;

/**
 * Logs the error handler's impressions through its event tracker.
 */
public final class LaunchLogger {
    public final EventTracker eventTracker;

    public LaunchLogger(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }
}
