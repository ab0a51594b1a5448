package com.dalveren.markdownview.base

import android.graphics.Typeface

/**
 * textSize is in sp and lineHeight in dp.
 */
class TextStyle(
    val textColor: Int = 0xDE000000.toInt(),
    val textSize: Int = 15, val lineHeight: Int = 20,
    val typeface: Typeface = Typeface.DEFAULT,
    val fontFamily: String? = null,
)
