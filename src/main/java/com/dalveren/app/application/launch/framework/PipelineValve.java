package com.dalveren.app.application.launch.framework;

/**
 * A gate of the launch pipeline, kept under a name by the pipeline observer.
 */
public interface PipelineValve {
}
