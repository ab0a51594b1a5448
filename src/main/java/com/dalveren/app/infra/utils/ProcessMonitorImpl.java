package com.dalveren.app.infra.utils;

/**
 * The registered ProcessMonitor.
 */
public class ProcessMonitorImpl implements ProcessMonitor {
}
