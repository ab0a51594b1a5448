package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.vn.R

/**
 * Static header placeholder: a gradient covering the status bar and action bar, then a 20 dp solid
 * strip below it.
 */
class TopBannerPlaceholderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        const val TYPE = "TopBannerPlaceholder"
    }

    init {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        // Full screen width is fixed here because the cell is created without any parent layout
        // params.
        layoutParams = LayoutParams(TangramViewMetrics.screenWidth(), LayoutParams.WRAP_CONTENT)

        val statusBarHeight = ThemeHelper.getInstance().getStatusBarHeight(context)
        // Adds the status bar height because the placeholder also sits behind the status bar.
        val actionBarHeight =
            resources.getDimensionPixelOffset(R.dimen.action_bar_height) + statusBarHeight

        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Style.parseColor("#EE4D2D"),
                Style.parseColor("#FF7337")
            )
        )
        val topContainer =
            View(context) // 填充actionBar部分的
        topContainer.background = drawable

        val bottomContainer = View(context) // actionOutBack 的部分
        bottomContainer.setBackgroundColor(Style.parseColor("#FF7438"))
        addView(topContainer, LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight))
        addView(
            bottomContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, Style.dp2px(20.0))
        )
    }
}
