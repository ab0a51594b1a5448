package com.dalveren.markdownview.base

/**
 * Sizes of markdown images in dp: block images blockWidth x blockHeight, inline images
 * inlineWidth x inlineHeight (0: one line high), and how many images share a row.
 */
class ImageStyle(
    val blockWidth: Int = 300,
    val blockHeight: Int = 300,
    val inlineWidth: Int = 0,
    val inlineHeight: Int = 0,
    val countPerRow: Int = 1,
)
