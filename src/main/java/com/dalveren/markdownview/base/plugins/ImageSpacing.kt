package com.dalveren.markdownview.base.plugins

import com.dalveren.markdownviewv2.base.plugins.MarkdownImageSizeResolver

/**
 * Sizes the markdown images: block images at top x right pixels (scaled down to share a row),
 * inline images at bottom x left pixels or one line high, with the gap between images in a row and
 * the padding under a shared row. The same sizing as the fork's view.
 */
class ImageSpacing(
    top: Int,
    right: Int,
    bottom: Int,
    left: Int,
    interParagraphSpace: Int,
    imageRadius: Int,
) : MarkdownImageSizeResolver(top, right, bottom, left, interParagraphSpace, imageRadius)
