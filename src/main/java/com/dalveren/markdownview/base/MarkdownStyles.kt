package com.dalveren.markdownview.base

/**
 * Markdown 样式配置类
 * 用于统一管理 Markdown 视图中各类元素的样式
 *
 * @property text 文本样式
 * @property link 链接样式
 * @property heading 标题样式
 * @property quote 引用样式
 * @property image 图片样式
 * @property code 代码样式
 * @property table 表格样式
 * @property thematicBreak 分割线样式
 */
data class MarkdownStyles(
  val text: TextStyle = TextStyle(),
  val link: LinkStyle = LinkStyle(),
  val heading: HeadingStyles = HeadingStyles(),
  val quote: QuoteStyle = QuoteStyle(),
  val image: ImageStyle = ImageStyle(),
  val code: ColorPair = ColorPair(),
  val table: TableStyle = TableStyle(),
  val thematicBreak: ThematicBreakStyle = ThematicBreakStyle()
)
