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
  val color: Int = 0xFF4080EE.toInt(),
  val url: String? = null,
  val underlined: Boolean = false
)
