package com.dalveren.markdownview.base

/**
 * headerTextColor is passed to TablePlugin.
 */
class TableStyle(
    val headerTextColor: Int = 0xDE000000.toInt(),
    val headerBackgroundColor: Int = 0xFFF5F7FA.toInt(), val borderColor: Int = 0xFFD8DEE8.toInt(),
)
