/*
 * Splits seconds into hours, minutes and seconds with Locale.US digits: 125 gives 2:05 and 3725
 * gives 1:02:05. One shared instance is exposed to Java as a field.
 */
package com.dalveren.plugins.chat.utils

import android.content.Context
import java.util.Locale

/** A call's duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
class DurationFormatter private constructor() {
    fun format(context: Context, seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    companion object {
        @JvmField
        val instance = DurationFormatter()
    }
}
