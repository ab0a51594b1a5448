package com.dalveren.markdownview.base

/**
 * 颜色配对类
 * 用于定义某个元素的背景和文字颜色
 *
 * @property backgroundColor 背景颜色
 * @property textColor 文字颜色
 */
class ColorPair(
  @JvmField val backgroundColor: Int = 0xFFF8FAFC.toInt(),
  @JvmField val textColor: Int = 0xFF111827.toInt()
)
