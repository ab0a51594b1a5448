package com.dalveren.app.application.launch.framework;

/**
 * The phases of the launch pipeline, in the order the launch framework runs them.
 */
public enum PipelinePhase {
    /** Main-thread work that the rest of the launch needs first. */
    PREPARE,
    /** Main-thread initialisation of the app's services. */
    INIT,
    /** Work handed to the thread pools once the main thread is done. */
    BACKGROUND
}
