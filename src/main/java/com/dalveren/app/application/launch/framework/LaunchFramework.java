package com.dalveren.app.application.launch.framework;

/**
 * The app's launch framework, handed to the performance decoupler by its dependencies; its callers
 * use no member yet.
 */
public interface LaunchFramework {
}
