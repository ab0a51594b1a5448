package com.dalveren.app.biz.launch.api.monitor;

/** The launch monitor's config. */
public interface LaunchConfig {
}
