package com.dalveren.markdownviewv2.base

/**
 * Text size is in sp and spacing in dp; both are converted when Markwon is built.
 */
class HeadingLevel(
    val color: Int = (0xDE000000).toInt(),
    val textSize: Int,
    val spacing: Int,
    val fontFamily: String? = null,
    val fontWeight: Int = 400
)
