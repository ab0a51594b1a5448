package com.dalveren.app.infra.utils;

/**
 * The app's task scheduler service, registered with the service router at start.
 */
public interface Scheduler {
}
