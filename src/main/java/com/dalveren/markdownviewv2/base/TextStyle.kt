package com.dalveren.markdownviewv2.base

import android.graphics.Typeface

/**
 * textSize is in sp and lineHeight in dp; typeface styles the view while fontFamily feeds heading
 * fallbacks.
 */
class TextStyle(
    val color: Int = (0xDE000000).toInt(),
    val textSize: Int = 15,
    val lineHeight: Int = 20,
    val typeface: Typeface = Typeface.DEFAULT,
    val fontFamily: String? = null
)
