/*
 * Sets a text view's size from a design-system text token.
 */
package com.dalveren.design.tokens.extension

import android.util.TypedValue
import android.widget.TextView
import com.dalveren.design.tokens.TextToken

/**
 * Applies a design system text style to a text view: its size.
 */
object TypographyExtensions {
    @JvmStatic
    fun applyTypography(style: TextToken, textView: TextView) {
        // The size is given in sp, so it follows the user's font scale: Normal gives 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.sizeSp)
    }
}
