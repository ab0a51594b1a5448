/*
 * Registers a native module named "ImageLoader" on React Native's bridge, keeping the core context
 * and the prefetchMemoryLeakFix flag it is built with.
 */
package com.dalveren.react.modules.imageview.bridge

import com.dalveren.core.context.CoreContext
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The "ImageLoader" native module (image prefetch). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class ImageLoaderModule(context: ReactApplicationContext, private val baseContext: CoreContext, private val prefetchMemoryLeakFix: Boolean) : ReactContextBaseJavaModule(context) {
    /**
     * Same name as the imageviewv2 module's.
     */
    override fun getName(): String = "ImageLoader"
}
