package com.dalveren.markdownviewv2.base

/**
 * Colors are packed ARGB ints; the defaults draw light text on a dark block.
 */
class CodeStyle(
    @JvmField val color: Int = 0xFFF8FAFC.toInt(),
    @JvmField val backgroundColor: Int = 0xFF111827.toInt(),
)
