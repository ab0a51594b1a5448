package com.dalveren.leego.vaf.virtualview.view.text

import android.util.TypedValue
import android.widget.TextView
import com.dalveren.design.tokens.TextToken

/**
 * Stand-in for the leego engine's design token helper (the engine is not in the tree): applies a
 * design system text style to a text view, its size.
 */
object DesignToken {
    @JvmStatic
    fun applyToken(token: TextToken, textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, token.sizeSp)
    }
}
