package com.dalveren.markdownviewv2.base.plugins

import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImageSize as m
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.Text

/**
 * markdown image is shown as block when its paragraph holds only images, inline otherwise
 */
class ImageBlockPlugin(
    private val config: MarkdownImageSizeResolver,
    private val scale: Int
) : io.noties.markwon.AbstractMarkwonPlugin() {

    /**
     * Installs the image size resolver that consumes the sizes set below.
     */
    override fun configureConfiguration(registry: io.noties.markwon.MarkwonConfiguration.Builder) {
        registry.imageSizeResolver(config)
    }

    override fun processMarkdown(markdown: String): String {
        // markdown image block display
        return if(markdown.contains("![")) {
            // Each paragraph is transformed separately because the transformer works on a single
            // block at a time.
            markdown.split("\n\n").joinToString("\n\n", transform = ImageBlockTransformer(scale))
        } else {
            markdown
        }
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(Image::class.java) { visitor, image ->
            val visitorImpl = visitor
            val spanFactory = visitorImpl.configuration().spansFactory().get(Image::class.java)
            if (spanFactory == null) {
                visitorImpl.visitChildren(image)
            } else {
                // Records the builder length before the children are visited so the span covers
                // exactly what this image emitted.
                val length: Int = visitorImpl.length()

                // we must visit children so all children nodes are processed
                visitorImpl.visitChildren(image)

                // here we must check that no text has been appended (and thus -- not an image)
                if (length == visitorImpl.length()) {
                    // must append placeholder
                    visitorImpl.builder().append('\uFFFC')
                }
                val configuration = visitorImpl.configuration()
                val props = visitorImpl.renderProps()
                props.set(ImageProps.DESTINATION, image.destination)
                props.set(ImageProps.REPLACEMENT_TEXT_IS_LINK, image.parent is Link)

                // A linked image is judged by the Link's enclosing paragraph rather than by the
                // Link itself.
                val paragraph = (if (image.parent is Link) image.parent?.parent else image.parent) as? Paragraph
                val imageSize = if (paragraph != null) {
                    var hasNonImageContent = false
                    var imageCount = 0
                    var child = paragraph.firstChild

                    while (child != null) {
                        // 处理直接图片和被Link包裹的图片
                        val isImage = child is Image ||
                           (child is Link && child.firstChild is Image && child.firstChild == child.lastChild)
                        if (isImage) {
                            imageCount++
                        } else if (child is SoftLineBreak || child is HardLineBreak || (child is Text && child.literal.isBlank())) {
                            // continue: 允许软换行和硬换行和空格
                        } else {
                            hasNonImageContent = true
                            break
                        }
                        child = child.next
                    }
                    when {
                        // The first float is a size factor: 0 means inline, 1 a single block, and
                        // the scale value is used for multi-image rows.
                        hasNonImageContent || imageCount == 0 -> {
                            // 图片+文字组合，行内显示
                            m(m.Dimension(0f, "markdown-inline"), null)
                        }
                        imageCount == 1 -> {
                            // 单个图片，块显示
                            m(m.Dimension(1f, "markdown-block"), null)
                        }
                        else -> {
                            // 多个图片，按 scale 设置尺寸
                            m(m.Dimension(scale.toFloat(), "markdown-block"), null)
                        }
                    }
                } else {
                    // 无父段落，行内显示
                    m(m.Dimension(0f, "markdown-inline"), null)
                }
                props.set(ImageProps.IMAGE_SIZE, imageSize)

                // The span is applied from the recorded start to the current end, which includes
                // the placeholder when one was added.
                visitorImpl.setSpans(length, spanFactory.getSpans(configuration, props))
            }
        }
    }
}
