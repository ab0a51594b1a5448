package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.app.biz.home.ui.home.native_home.cache.HomeCacheHandler
import com.dalveren.app.biz.home.ui.home.native_home.cache2.HomeLearningCacheHandler
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Base image tracker. Once stopped is set, no further images are recorded. References are weak, so
 * tracked views can still be garbage collected.
 */
open class NativeImageLoaderMonitor {
    open val tag : String = "NativeImageLoaderMonitor"
    @Volatile
    var stopped = false
    val imageRefs = HashMap<String, WeakReference<Any>>()

    /**
     * Only the first non-null view is stored, with imageView taking precedence. If both are null,
     * nothing is recorded. A repeated key replaces the earlier entry.
     */
    open fun recordImage(imageId: String, imageView: ImageView?, baseView: ImageBase?) {
        if (stopped) {
            return
        }
        if (imageView != null) {
            imageRefs[imageId.toImageKey()] = WeakReference(imageView)
        } else if (baseView != null) {
            imageRefs[imageId.toImageKey()] = WeakReference(baseView)
        }
    }

    /**
     * Same as recordImage, but the caller supplies a ready key that is used without normalisation.
     */
    open fun recordImageWithKey(imageKey: String, imageView: ImageView?, baseView: ImageBase?) {
        if (stopped) {
            return
        }
        if (imageView != null) {
            imageRefs[imageKey] = WeakReference(imageView)
        } else if (baseView != null) {
            imageRefs[imageKey] = WeakReference(baseView)
        }
    }

    open fun onImageRequested(
        imageView: ImageView?,
        baseView: ImageBase?,
        apmTag: Any?,
        url: String?,
        hasPlaceholder: Boolean,
        configuredPlaceholder: Drawable?,
        needOptimize: Boolean,
        originalType: String?,
        thumbnailType: String?
    ){

    }

    open fun onImageLoadResult(
        imageView: ImageView?,
        baseView: ImageBase?,
        url: String,
        imageKey: String,
        thumbnailType: String?,
        needOptimize: Boolean,
        placeHolder: Drawable?,
        isSuccess: Boolean,
        listImageIds: String?,
        needRecord: String?
    ) {

    }

    companion object{
        // With a home cache enabled the key is the file name without extension, otherwise the last path segment
        fun String.toImageKey(): String {
            return try {
                if (HomeCacheHandler.isEnabled() || HomeLearningCacheHandler.getConfig().enable) {
                    substringAfterLast("/").substringBeforeLast(".")
                } else {
                    this.split("/").last()
                }
            } catch (e: Exception) {
                this
            }
        }
    }
}
