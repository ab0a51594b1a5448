package com.dalveren.app.infra.utils;

/**
 * Watches the app's processes; registered with the service router at start.
 */
public interface ProcessMonitor {
}
