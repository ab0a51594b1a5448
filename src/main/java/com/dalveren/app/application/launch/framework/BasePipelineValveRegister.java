package com.dalveren.app.application.launch.framework;

/**
 * Base of the classes that register the valves of one business with the launch pipeline; the
 * valve registry keeps one instance per class.
 */
public abstract class BasePipelineValveRegister {
}
