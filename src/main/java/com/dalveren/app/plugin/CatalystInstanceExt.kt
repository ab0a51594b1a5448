/*
 * Ignores the instance it is called on and only stores the flag in PluginUtils, so the last call
 * from any instance decides the value.
 */
package com.dalveren.app.plugin

import com.facebook.react.bridge.CatalystInstance

/**
 * The app's patched React Native lets a context extend its native modules under its own lock; stock
 * React Native has no such switch, so the setting is only kept in [PluginUtils].
 */
fun CatalystInstance.setExtendNativeModulesSynchronized(synchronized: Boolean) {
    PluginUtils.extendNativeModulesSynchronized = synchronized
}
