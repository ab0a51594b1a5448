package com.dalveren.markdownviewv2.base

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import com.facebook.shopee.react.views.text.ReactFontManager

object StyleUtils {

/**
 * Accepts RRGGBB or RRGGBBAA with an optional leading '#'; any other length throws
 * IllegalArgumentException, and bad hex digits make Color.parseColor throw too.
 */
@JvmStatic
fun parseHexColor(hex: String): Int {
    val h = hex.removePrefix("#")
    return when (h.length) {
        6 -> Color.parseColor("#$h")
        8 -> {
            // input is RRGGBBAA, Color.parseColor expects AARRGGBB
            val rgb = h.substring(0, 6)
            val a = h.substring(6, 8)
            Color.parseColor("#$a$rgb")
        }
        else -> throw IllegalArgumentException("Invalid hex color: $hex")
    }
}

@JvmStatic
fun loadTypeface(context: Context, style: Int, fontFamily: String?): Typeface =
    try {
        // A null family is passed as an empty name; a null result or any Throwable falls back to
        // Typeface.DEFAULT, so this never throws.
        ReactFontManager.getInstance().getTypeface(fontFamily ?: "", 0, style, context.assets)
            ?: Typeface.DEFAULT
    } catch (t: Throwable) {
        Typeface.DEFAULT
    }
}
