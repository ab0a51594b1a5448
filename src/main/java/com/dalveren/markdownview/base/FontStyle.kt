package com.dalveren.markdownview.base

/**
 * 字体样式类
 * 用于定义文本的样式属性
 *
 * @property color 字体颜色
 * @property fontSize 字体大小
 * @property lineHeight 行高
 * @property fontWeight 字体粗细
 * @property fontFamily 字体家族
 */
class FontStyle(
  @JvmField val color: Int = 0xDE000000.toInt(),
  @JvmField val fontSize: Int,
  @JvmField val lineHeight: Int,
  @JvmField val fontWeight: Int = 400,
  @JvmField val fontFamily: String? = null
)
