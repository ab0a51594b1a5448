package com.dalveren.markdownview.base

/**
 * borderWidth is passed to TablePlugin as a width.
 */
internal class TableStyle(
    val borderWidth: Int = 0xDE000000.toInt(),
    val headerColor: Int = 0xFFF5F7FA.toInt(), val rowColor: Int = 0xFFD8DEE8.toInt(),
)
