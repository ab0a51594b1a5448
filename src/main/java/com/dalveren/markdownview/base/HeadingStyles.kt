package com.dalveren.markdownview.base

/**
 * 标题样式配置类
 * 定义 Markdown 各级标题的样式
 *
 * @property heading1 一级标题样式
 * @property heading2 二级标题样式
 * @property heading3 三级标题样式
 * @property heading4 四级标题样式
 * @property heading5 五级标题样式
 * @property heading6 六级标题样式
 */
class HeadingStyles(
  val heading1: FontStyle = FontStyle(fontSize = 18, lineHeight = 24),
  val heading2: FontStyle = FontStyle(fontSize = 16, lineHeight = 22),
  val heading3: FontStyle = FontStyle(fontSize = 14, lineHeight = 20),
  val heading4: FontStyle = FontStyle(fontSize = 12, lineHeight = 18),
  val heading5: FontStyle = FontStyle(fontSize = 10, lineHeight = 16),
  val heading6: FontStyle = FontStyle(fontSize = 8, lineHeight = 14)
)
