/*
 * Registers a native module named "GAGooglePay" through the compat module base class, keeping the
 * environment and apiVersion integers it is built with.
 */
package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

/**
 * The "GAGooglePay" native module (payment). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class GooglePayModule(context: CompatReactContext, private val environment: Int, private val apiVersion: Int) : CompatReactContextBaseJavaModule(context) {
    override fun getName(): String = "GAGooglePay"
}
