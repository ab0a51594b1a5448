package com.dalveren.app.application.launch.framework;

/**
 * A valve of the launch pipeline, registered under a name with the pipeline observer.
 */
public interface PipelineValve {
}
