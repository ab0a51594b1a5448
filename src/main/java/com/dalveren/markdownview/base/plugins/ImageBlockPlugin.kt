package com.dalveren.markdownview.base.plugins

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImageSize
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.Text

/**
 * Markdownview 自定义插件，实现以下功能：
 *  - 自定义图片样式，Inline 与 Block，Block 占满，Inline 进行边距处理
 *  - 图片自定义连续解析，无需使用 \n\n 包裹
 */
class ImageBlockPlugin(
    private val imageConfig: ImageSpacing,
    // 多图 Block 的倍率，同时作为每行图片的数量
    private val blockImageScale: Int
) : AbstractMarkwonPlugin() {
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // 配置图片尺寸解析
        builder.imageSizeResolver(imageConfig)
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        // 实现图片Block占满、inline边距处理
        builder.on(Image::class.java) { visitor, image ->
            val factory = visitor.configuration().spansFactory().get(Image::class.java)
            if (factory == null) {
                visitor.visitChildren(image)
                return@on
            }
            val length = visitor.length()
            visitor.visitChildren(image)
            // If visiting the children added no text, a placeholder character is appended so the
            // span has a non-empty range to cover.
            if (length == visitor.length()) {
                visitor.builder().append('\uFFFC')
            }
            val spanFactory = visitor.configuration().imageDestinationProcessor()
            val link = spanFactory.process(image.destination)
            visitor.renderProps().set(ImageProps.DESTINATION, link)
            visitor.renderProps().set(ImageProps.REPLACEMENT_TEXT_IS_LINK, image.parent is Link)

            // null means the image shares its paragraph with other content and is shown inline; 1
            // means a single full-width block; otherwise several images are sized by
            // blockImageScale.
            val isBlock = analyzeBlockWay(image)
            val props = when (isBlock) {
                null -> ImageSize(ImageSize.Dimension(0f, "markdown-inline"), null)
                1 -> ImageSize(ImageSize.Dimension(1f, "markdown-block"), null)
                else -> ImageSize(ImageSize.Dimension(blockImageScale.toFloat(), "markdown-block"), null)
            }
            visitor.renderProps().set(ImageProps.IMAGE_SIZE, props)
            visitor.setSpans(length, factory.getSpans(visitor.configuration(), visitor.renderProps()))
        }
    }

    /**
     * Paragraphs are split on blank lines so the merger can join consecutive images; the whole
     * input is skipped unless it starts with an image.
     */
    override fun processMarkdown(markdown: String): String {
        // 如果不以图片开头， 无需进行连续图片补充
        if (!markdown.startsWith("![")) return markdown
        val paragraphs = markdown.split("\n\n")
        return paragraphs.joinToString("\n\n", transform = ImageParagraphMerger(blockImageScale))
    }

    companion object {
        /**
         * Counts images in the paragraph holding the image, or in the link's parent when the image
         * is wrapped in a link. Whitespace text and line breaks are ignored, and any other node
         * forces inline display.
         */
        private fun analyzeBlockWay(image: Image): Int? {
            // 只处理图片或者链接包裹的图片
            val paragraph = image.parent.let {
                if (it is Link) it.parent else it
            } as? Paragraph ?: return null
            var imageCount = 0

            // A link counts as an image only when its single child is an image.
            fun Node.isImage(): Boolean {
                return this is Image ||
                        (this is Link && firstChild is Image && firstChild == lastChild)
            }

            fun Node.isTextOrBreak(): Boolean {
                return this is Text || this is SoftLineBreak || this is HardLineBreak
            }

            var node: Node? = paragraph.firstChild
            while (node != null) {
                when {
                    // 图片，累计展示图片个数
                    node.isImage() -> imageCount++
                    // 换行及空文本，符合逻辑
                    node.isTextOrBreak() && (node as? Text)?.literal?.isBlank() != false -> {}
                    // 其他情况，图片混合文本情况，使用inline
                    else -> return null
                }
                node = node.next
            }
            return imageCount
        }
    }
}
