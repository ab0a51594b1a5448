/*
 * A single no-argument callback that passes nothing about the SDK.
 */
package com.dalveren.base.shopeesdk

/** A plugin that wants to hear when the SDK has been initialised; the plugin init helper calls it. */
interface ShopeeSdkInitListener {
    fun onShopeeSdkInit()
}
