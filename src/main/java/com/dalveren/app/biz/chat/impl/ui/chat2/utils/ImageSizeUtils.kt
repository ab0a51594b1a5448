/*
 * Computes chat image thumbnail dimensions by uniform down-scaling only.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

/** Sizes of chat images. */
object ImageSizeUtils {

    /**
     * The width and height of an image's thumbnail: the longer side at most [bound], the aspect
     * kept; an image inside the bound keeps its size.
     */
    @JvmStatic
    fun calculateThumbSize(bound: Int, height: Int, width: Int): Pair<Float, Float> {
        // Capped at 1 so small images never grow, and maxOf with 1 avoids dividing by zero; e.g.
        // bound 200, height 100, width 400 gives scale 0.5.
        val scale = minOf(1f, bound.toFloat() / maxOf(height, width, 1))
        // Width comes first in the pair although height comes first in the parameters, so the
        // example yields (200, 50).
        return Pair(width * scale, height * scale)
    }
}
