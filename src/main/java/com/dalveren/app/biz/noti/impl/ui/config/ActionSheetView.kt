package com.dalveren.app.biz.noti.impl.ui.config

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.vn.R

/**
 * An action sheet's content: a title, a subtitle, one row per option and a Cancel row. Picking an
 * enabled option tells its label; the selected label is marked.
 */
class ActionSheetView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.noti_fz_card_bg)
        val pad = dp(16)
        setPadding(pad, pad, pad, pad)
    }

    fun setup(
        title: String,
        subtitle: String?,
        options: List<SheetOption>,
        onSelect: (String) -> Unit,
        onCancel: () -> Unit,
        selectedLabel: String? = null,
    ) {
        removeAllViews()
        addView(text(title, 16f, "#202124").apply { setTypeface(typeface, Typeface.BOLD) })
        subtitle?.let { addView(text(it, 12f, "#5F6368")) }
        options.forEach { option ->
            if (option is SheetOption.Header) {
                addView(text(option.label, 11f, "#70757A").apply { setPadding(0, dp(12), 0, dp(4)) })
                return@forEach
            }
            val line = listOfNotNull(option.icon, option.label, option.subtitle?.let { "· $it" }).joinToString("  ")
            val selected = option.label == selectedLabel
            addView(text(line, 15f, if (!option.enabled) "#BDC1C6" else if (selected) "#1A73E8" else "#202124").apply {
                setPadding(0, dp(12), 0, dp(12))
                isSelected = selected
                isEnabled = option.enabled
                if (option.enabled) setOnClickListener { onSelect(option.label) }
            })
        }
        addView(text("Cancel", 15f, "#1A73E8").apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(12), 0, dp(4))
            setOnClickListener { onCancel() }
        })
    }

    private fun text(value: String, size: Float, color: String) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.parseColor(color))
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
