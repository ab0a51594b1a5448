package com.dalveren.app.application.launch.framework;

/**
 * Base of the classes that register the valves of the launch pipeline; the valve registry keeps
 * one per class.
 */
public abstract class BasePipelineValveRegister {
}
