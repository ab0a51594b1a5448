package com.dalveren.app.infra.utils.application.lifecycle;

/** Tracks the app's foreground and background moves; handed out by the app component. */
public interface AppLifecycleTracker {
}
