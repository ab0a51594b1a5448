/*
 * Two process-wide maps shared across threads, one holding image sizes and the other holding
 * loaded drawables, both keyed by image URL.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown

import android.graphics.drawable.Drawable
import com.dalveren.protocol.shop.ImageSizeInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The sizes of markdown images by URL, known before they load so that they can keep their space,
 * and the images loaded so far.
 */
object MarkdownImageCache {
    @JvmField
    val imageSizes = ConcurrentHashMap<String, ImageSizeInfo>()

    /**
     * A null URL returns null without a lookup, since ConcurrentHashMap rejects null keys.
     */
    @JvmStatic
    fun getImageSize(url: String?): ImageSizeInfo? = url?.let { imageSizes[it] }

    @JvmField
    val drawableCache = ConcurrentHashMap<String, Drawable>()
}
