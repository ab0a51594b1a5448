/*
 * Keeps the alternate image views' switches as mutable static fields, which JvmField lets Java
 * read and write without accessors.
 */
package com.dalveren.react.modules.imageviewv2

/** Settings of the fork's image views, set at start for every view made afterwards. */
object ImageViewConfig {
    @JvmField var enableGifApplyResize: Boolean = true
    @JvmField var keepViewObserver: Boolean = false
    @JvmField var enablePreload: Boolean = false
    @JvmField var enableSwitchPriority: Boolean = false
    @JvmField var enableApplyTransformV2: Boolean = true
    @JvmField var imageQualityAndThreadCountEnabled: Boolean = false
    /**
     * An Int percentage, 50 unless the host changes it.
     */
    @JvmField var imageQualityCompressPercent: Int = 50
}
