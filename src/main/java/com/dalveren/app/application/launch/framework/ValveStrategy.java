package com.dalveren.app.application.launch.framework;

/**
 * How a lazily initialised plugin passes the launch pipeline's valves.
 */
public enum ValveStrategy implements PipelineValve {
    /** The plugin does not wait for any valve. */
    SKIP
}
