/*
 * Keeps the image view switches as mutable static fields, which JvmField lets Java read and write
 * directly, without accessors.
 */
package com.dalveren.react.modules.imageview

/** Settings of React Native's image views, set at start for every view made afterwards. */
object ImageViewConfig {
    /**
     * Stays null until the host assigns it.
     */
    @JvmField var diskPath: String? = null
    @JvmField var enableGifApplyResize: Boolean = true
    @JvmField var keepViewObserver: Boolean = false
    @JvmField var enablePreload: Boolean = false
    @JvmField var enableSwitchPriority: Boolean = false
    @JvmField var enableApplyTransformV2: Boolean = true
}
