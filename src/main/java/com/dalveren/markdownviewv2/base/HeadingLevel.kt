package com.dalveren.markdownviewv2.base

/**
 * Text size is in sp and spacing in dp; both are converted when Markwon is built.
 */
class HeadingLevel(
    @JvmField val color: Int = (0xDE000000).toInt(),
    @JvmField val textSize: Int,
    @JvmField val spacing: Int,
    @JvmField val fontFamily: String? = null,
    @JvmField val fontWeight: Int = 400
)
