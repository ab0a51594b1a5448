package com.dalveren.react.sdk.bridge.modules.base;

/**
 * A bridge module's helper that a video component keeps per alias for its host.
 */
public class BridgeHelper extends ReactModuleHelper {
}
