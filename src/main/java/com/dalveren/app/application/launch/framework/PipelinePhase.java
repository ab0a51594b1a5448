package com.dalveren.app.application.launch.framework;

/**
 * A phase of the launch pipeline, watched by the pipeline observer.
 */
public interface PipelinePhase {
}
