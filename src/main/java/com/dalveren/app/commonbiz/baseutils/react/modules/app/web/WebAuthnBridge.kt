/*
 * Registers a React Native module whose only behaviour is its name, which JavaScript uses to look
 * it up, so the string must stay "WebAuthnBridge".
 */
package com.dalveren.app.commonbiz.baseutils.react.modules.app.web

import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

/**
 * The "WebAuthnBridge" native module (web sign-in). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class WebAuthnBridge(context: CompatReactContext) : CompatReactContextBaseJavaModule(context) {
    override fun getName(): String = "WebAuthnBridge"
}
