/*
 * Computes bubble widths from the whole display's width in system metrics, not the window's;
 * messageType and darkMode do not change the result.
 */
package com.dalveren.chat.sdk.domain.utils

import android.content.res.Resources
import com.dalveren.chat.sdk.ui.util.HomeSquareDimens

/**
 * Widths of a message bubble in the chat room, in pixels.
 */
object MessageWidthUtils {
    /**
     * The least and the most width of a bubble of a message of [messageType]: the screen's width
     * less an avatar and the side paddings; a full-width message has no avatar beside it.
     */
    @JvmStatic
    fun computeMaxWidth(messageType: Int, darkMode: Boolean, fullWidth: Boolean): Pair<Int, Int> {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val avatar = if (fullWidth) 0 else HomeSquareDimens.iconSizeBase
        // Example: a 1080-pixel screen, avatar 96 and padding 24 give 1080 − 96 − 48 = 936; with
        // fullWidth the avatar term is 0, giving 1032.
        val maxWidth = screenWidth - avatar - 2 * HomeSquareDimens.horizontalPadding
        // The first value is iconSizeBase whatever the arguments.
        return Pair(HomeSquareDimens.iconSizeBase, maxWidth)
    }
}
