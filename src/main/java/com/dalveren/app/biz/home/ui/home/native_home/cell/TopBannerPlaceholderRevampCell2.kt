package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.vn.R
import org.json.JSONObject

/**
 * Header placeholder whose background fades out as the list scrolls over the first GAP pixels,
 * unless a valid skin colour is active.
 */
class TopBannerPlaceholderRevampCell2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ITangramViewLifeCycle {
    private var placeHolderView: View? = null
    private var mAlpha = 255

    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Alpha falls linearly with scroll offset. With GAP equal to 84 px, an offset of 42 px
            // gives 127. Past GAP the value is held at 0.
            mAlpha = (
                255 * (
                    1 -
                        recyclerView.computeVerticalScrollOffset().toDouble() /
                        GAP
                    )
                ).toInt().coerceIn(0, 255)
            updateBackgroundImageAlpha()
        }
    }

    init {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        layoutParams = LayoutParams(TangramViewMetrics.screenWidth(), LayoutParams.WRAP_CONTENT)
        val statusBarHeight = ThemeHelper.getInstance().getStatusBarHeight(context)
        val actionBarHeight =
            resources.getDimensionPixelOffset(R.dimen.action_bar_height) + statusBarHeight
        placeHolderView = View(context)
        placeHolderView!!.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp)
        addView(
            placeHolderView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                actionBarHeight + GAP
            )
        )
    }

    private fun isSkinValid(jsonObject: JSONObject?): Boolean {
        if (jsonObject == null) {
            return false
        }
        try {
            jsonObject.run {
                val startTimeLocal = optString("start_time")
                // A missing start or end time becomes -1; a missing end_time therefore makes the
                // skin invalid, because curTime can never be less than -1.
                val startTime = if (TextUtils.isEmpty(startTimeLocal)) -1L else startTimeLocal.toLong()
                val endTimeLocal = optString("end_time")
                val endTime = if (TextUtils.isEmpty(endTimeLocal)) -1L else endTimeLocal.toLong()
                val curTime = TimeHelper.currentTime()
                // The window includes its start time and excludes its end time.
                return startTime <= curTime && curTime < endTime
            }
        } catch (e: Exception) {
            HomepageLogUtil.log("SKIN BACKGROUND ERROR : " + e.message)
        }
        return false
    }

    private fun updateBackgroundImageAlpha() {
        placeHolderView?.let { it.background?.setAlpha(mAlpha) }
    }

    override fun postBindView(cell: BaseCell<*>?) {
        var recyclerView: RecyclerView? = null
        if (cell?.serviceManager is TangramEngine) {
            recyclerView = (cell.serviceManager as TangramEngine).contentView
        }
        val background = cell?.optJsonObjectParam("background")
        // The fade listener is attached only without a valid skin, so a skin colour stays fully
        // opaque.
        if (recyclerView != null && !isSkinValid(background)) {
            mAlpha = (
                255 * (
                    1 -
                        recyclerView.computeVerticalScrollOffset().toDouble() /
                        GAP
                    )
                ).toInt()
            recyclerView.addOnScrollListener(mOnScrollListener)
        }
        if (isSkinValid(background)) {
            val bgColor = background?.optString("bg_color")
            if (!TextUtils.isEmpty(bgColor)) {
                // A malformed value falls back to the default background.
                try {
                    placeHolderView?.background = ColorDrawable(Color.parseColor(bgColor))
                } catch (e: IllegalArgumentException) {
                    placeHolderView?.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp)
                }
            }
        } else {
            // Restores the default background, since a recycled view may still hold an earlier
            // skin colour.
            placeHolderView?.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp)
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        var recyclerView: RecyclerView? = null
        if (cell?.serviceManager is TangramEngine) {
            recyclerView = (cell.serviceManager as TangramEngine).contentView
        }
        if (recyclerView != null) {
            try {
                recyclerView.removeOnScrollListener(mOnScrollListener)
            } catch (e: Exception) {
            }
        }
    }

    override fun cellInited(cell: BaseCell<*>?) {
    }

    companion object {
        const val TYPE = "TopBannerPlaceholderRevamp2"

        /**
         * Scroll distance, in pixels converted from 28 dp, over which the background fades. It is
         * also added to the placeholder's height.
         */
        private val GAP = Style.dp2px(28.0)
    }
}
