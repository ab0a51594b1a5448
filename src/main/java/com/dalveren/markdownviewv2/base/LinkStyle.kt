package com.dalveren.markdownviewv2.base

/**
 * Color is a packed ARGB int; a null font family is passed on as null.
 */
class LinkStyle(
    val color: Int = (0xFF4080EE).toInt(),
    val fontFamily: String? = null,
    val underline: Boolean = false
)
