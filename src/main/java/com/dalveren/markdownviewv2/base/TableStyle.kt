package com.dalveren.markdownviewv2.base

/**
 * Colors are packed ARGB ints; the default text color matches the body text.
 */
class TableStyle(
    val textColor: Int = (0xDE000000).toInt(),
    val headerColor: Int = 0xFFF5F7FA.toInt(),
    val borderColor: Int = 0xFFD8DEE8.toInt(),
)
