package com.dalveren.markdownviewv2.base

/**
 * Immutable bundle; MarkdownView replaces it through copy so its setter marks the view dirty.
 */
data class MarkdownStyles(
    val text: TextStyle = TextStyle(),
    val link: LinkStyle = LinkStyle(),
    val heading: HeadingStyle = HeadingStyle(),
    val quote: QuoteStyle = QuoteStyle(),
    val image: ImageStyle = ImageStyle(),
    val code: CodeStyle = CodeStyle(),
    val table: TableStyle = TableStyle(),
    val thematicBreak: ColorHolder = ColorHolder()
)
