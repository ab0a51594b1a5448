package com.dalveren.markdownviewv2.base

/**
 * Colors are packed ARGB ints; the defaults draw light text on a dark block.
 */
class CodeStyle(
    val color: Int = 0xFFF8FAFC.toInt(),
    val backgroundColor: Int = 0xFF111827.toInt(),
)
