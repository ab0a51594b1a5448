/*
 * Registers a native module named "GAMediaStore" through the compat module base class, keeping the
 * core context and the MediaStoreHelper it is built with.
 */
package com.dalveren.react.modules.mediastore.bridge

import com.dalveren.core.context.CoreContext
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

/**
 * The "GAMediaStore" native module (the media store). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class RNMediaStoreModule(context: CompatReactContext, private val baseContext: CoreContext, private val helper: MediaStoreHelper) : CompatReactContextBaseJavaModule(context) {
    /**
     * JS finds the module under this exact name.
     */
    override fun getName(): String = "GAMediaStore"
}
