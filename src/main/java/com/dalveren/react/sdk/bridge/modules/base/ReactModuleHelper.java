package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Base of the helpers that do the work of a React bridge module for one host activity.
 */
public abstract class ReactModuleHelper {
}
