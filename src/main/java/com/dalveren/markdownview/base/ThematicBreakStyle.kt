package com.dalveren.markdownview.base

/**
 * Default color of the horizontal rule.
 */
class ThematicBreakStyle(@JvmField val breakColor: Int = 0xFFD9D9D9.toInt())
