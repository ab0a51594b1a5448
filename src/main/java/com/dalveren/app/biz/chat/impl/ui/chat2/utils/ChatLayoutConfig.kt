/*
 * Gives the size limits for chat bubble content, all derived from the current screen width.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The largest content a chat bubble shows: (height, width) in pixels, both three quarters of the
 * screen's width (the tree gives no sizes; the message type and the sender side do not change them).
 */
object ChatLayoutConfig {
    @JvmStatic
    fun getMaxSize(contentType: Int, isSender: Boolean, isCompact: Boolean): Pair<Int, Int> {
        // The width is read on each call, so a rotation changes the result. Multiplying before
        // dividing in integer math gives 810 for a width of 1080, and also 810 for 1081.
        val side = AppContextHolder.getInstance().getContext().resources.displayMetrics.widthPixels * 3 / 4
        return Pair(side, side)
    }

    /** The bubble's largest content of [contentType]: its [maxWidth] and [maxHeight] in pixels. */
    class Config(val maxWidth: Int, val maxHeight: Int)

    /**
     * Unpacks the pair into fields: the second value goes to maxWidth and the first to maxHeight,
     * matching the (height, width) order.
     */
    @JvmStatic
    fun getConfig(contentType: Int, isSender: Boolean, isCompact: Boolean): Config =
        getMaxSize(contentType, isSender, isCompact).let { Config(it.second, it.first) }

    /** The bubble's (height, width) for [contentType]: its largest size, the width the bubble takes. */
    @JvmStatic
    fun resolveBubbleWidth(contentType: Int, isSender: Boolean, isCompact: Boolean): Pair<Int, Int> =
        getMaxSize(contentType, isSender, isCompact)
}
