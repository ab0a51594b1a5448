package com.dalveren.markdownviewv2.base

/**
 * Color is a packed ARGB int; a null font family is passed on as null.
 */
class LinkStyle(
    @JvmField val color: Int = (0xFF4080EE).toInt(),
    @JvmField val iconUrl: String? = null,
    @JvmField val underline: Boolean = false
)
