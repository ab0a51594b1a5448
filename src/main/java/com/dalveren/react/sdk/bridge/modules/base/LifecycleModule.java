package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Base of the helpers that follow the host's lifecycle (resume, pause, destroy).
 */
public abstract class LifecycleModule extends ReactModuleHelper {
}
