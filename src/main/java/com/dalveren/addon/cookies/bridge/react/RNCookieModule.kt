package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The "GACookies" native module (the cookies of a URL). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class RNCookieModule(context: ReactApplicationContext, private val callback: Callback) : ReactContextBaseJavaModule(context) {
    /** What the app hands the module for the work it leaves to it. */
    interface Callback

    override fun getName(): String = "GACookies"
}
