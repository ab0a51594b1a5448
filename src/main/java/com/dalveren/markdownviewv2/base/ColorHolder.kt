package com.dalveren.markdownviewv2.base

/**
 * Defaults to an opaque light grey: the top byte 0xFF is full alpha in Android's AARRGGBB layout.
 */
class ColorHolder(
    @JvmField val color: Int = 0xFFD9D9D9.toInt()
)
