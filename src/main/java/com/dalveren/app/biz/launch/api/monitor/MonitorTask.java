package com.dalveren.app.biz.launch.api.monitor;

/** One timed task of the launch monitor, found by name. */
public interface MonitorTask {
}
