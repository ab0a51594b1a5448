/*
 * Registers a native module named "GADeviceInfo" on React Native's bridge, keeping the Provider it
 * is built with.
 */
package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The "GADeviceInfo" native module (the device info upload). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class UploadDeviceInfoModule(context: ReactApplicationContext, private val provider: Provider) : ReactContextBaseJavaModule(context) {
    /** Gives the module the device info it uploads. */
    interface Provider

    /**
     * The sdkv2 module with the same class name uses this name too.
     */
    override fun getName(): String = "GADeviceInfo"
}
