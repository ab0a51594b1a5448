package com.dalveren.react.sdk.bridge.modules.base;

/**
 * The helper of a module that takes its host's activity results itself; it keeps no state.
 */
public class ActivityResultHelper extends ReactModuleHelper {
}
