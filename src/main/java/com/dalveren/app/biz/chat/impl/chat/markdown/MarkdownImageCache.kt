package com.dalveren.app.biz.chat.impl.chat.markdown

import com.dalveren.protocol.shop.ImageSizeInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The sizes of markdown images by URL, known before they load so that they can keep their space.
 */
object MarkdownImageCache {
    @JvmField
    val imageSizes = ConcurrentHashMap<String, ImageSizeInfo>()

    @JvmStatic
    fun getImageSize(url: String?): ImageSizeInfo? = url?.let { imageSizes[it] }
}
