package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Base of the plain helpers that a bridge module creates for its host activity.
 */
public abstract class BaseModuleHelper extends ReactModuleHelper {
}
