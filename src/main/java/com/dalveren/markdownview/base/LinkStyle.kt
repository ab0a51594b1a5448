package com.dalveren.markdownview.base

/**
 * 链接样式类
 * 用于定义 Markdown 中链接的样式
 *
 * @property color 链接颜色
 * @property url 链接地址
 * @property underlined 是否显示下划线
 */
class LinkStyle(
  @JvmField val color: Int = 0xFF4080EE.toInt(),
  @JvmField val url: String? = null,
  @JvmField val underlined: Boolean = false
)
