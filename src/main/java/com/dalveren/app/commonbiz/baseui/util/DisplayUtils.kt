/*
 * Holds display checks; the one here is true only from Android 10 (API 29), with a context that
 * has resources.
 */
package com.dalveren.app.commonbiz.baseui.util

import android.content.Context
import android.os.Build

object DisplayUtils {
    /**
     * Whether a page can draw behind the bottom tab bar: from Android 10 the system lets content
     * run under a translucent navigation area.
     */
    @JvmStatic
    fun supportsContentBehindBottomTab(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.resources != null
}
