/*
 * Gives Java callers, through @JvmStatic, a TextView's text as a non-null string.
 */
package com.dalveren.app.biz.user.ext

import android.widget.TextView

object UserExtensions {
    /** The text of the input, "" when empty. */
    @JvmStatic
    fun getText(view: TextView): String = view.text?.toString() ?: ""
}
