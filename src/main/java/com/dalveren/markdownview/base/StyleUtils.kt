package com.dalveren.markdownview.base

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import com.facebook.react.views.text.ReactFontManager

object StyleUtils {

    /**
     * Parse hex color strings to Android ARGB color ints.
     * Supports: #RRGGBBAA, #RRGGBB (the leading # is optional).
     */
    fun parseHexColor(hex: String): Int {
        // The leading # is optional; anything other than 6 or 8 hex digits throws
        // IllegalArgumentException.
        val h = hex.removePrefix("#")
        return when (h.length) {
            8 -> {
                val rgb = h.substring(0, 6)
                val alpha = h.substring(6, 8)
                // Android expects alpha first, so the trailing alpha is moved to the front; for
                // example "FF000080" becomes "#80FF0000", red at half alpha.
                Color.parseColor("#${alpha}${rgb}")
            }
            6 -> Color.parseColor("#$h")
            else -> throw IllegalArgumentException("Invalid hex color: $hex")
        }
    }

    /**
     * Loads a typeface through React Native's font manager, falling back to the default typeface.
     */
    fun loadTypeface(context: Context, weight: Int, fontFamily: String?): Typeface = runCatching {
        // Any failure or null result falls back to Typeface.DEFAULT, so this never throws.
        ReactFontManager.getInstance().getTypeface(fontFamily, Typeface.NORMAL, weight, context.assets)
            ?: Typeface.DEFAULT
    }.getOrElse { Typeface.DEFAULT }
}
