package com.dalveren.app.biz.launch.api.monitor;

/** The extra data the launch monitor adds to its launch log. */
public interface LaunchLogEnhanceData {
}
