/*
 * Gives an avatar prefetch a target to load into; onResourceReady drops the bitmap, so nothing
 * here keeps it.
 */
package com.dalveren.plugins.chat.review.reviewsummary

import android.graphics.Bitmap
import com.dalveren.core.imageloader.target.SimpleTarget

/** Target of a comment avatar fetched ahead of its card; the fetch alone is the point. */
class AvatarPreloadCallback : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) {
    }
}
