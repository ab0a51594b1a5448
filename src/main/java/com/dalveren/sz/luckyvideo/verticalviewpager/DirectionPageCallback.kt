package com.dalveren.sz.luckyvideo.verticalviewpager

import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.rncompat.compat.ReactContextCompat
import com.dalveren.sz.bizcommon.rn.viewpage2.PageCallback
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2
import com.dalveren.sz.luckyvideo.common.utils.LuckyVideoUtils
import com.dalveren.sz.luckyvideo.nativeplayer.FullScreenPlayer
import java.util.Objects

internal class DirectionPageCallback : PageCallback {
    var scrollPosition = 0
    var settledPosition = 0
    var directionDispatched = false
    var scrollingForward = true
    var lastScrollingForward = true
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        recyclerView: RecyclerView
    ) {
        if (LuckyVideoUtils.pageFeature.value.isEnabled()
            && !LuckyVideoUtils.isLegacyPager()
        ) {
            // The direction is compared with the last idle position, e.g. settled 3 and position 2
            // means backward.
            scrollingForward = position >= settledPosition
            val layoutManager = recyclerView.layoutManager
            // Players are re-enabled only once per drag, and only when the direction flips
            // relative to the previous settle.
            if (!directionDispatched && scrollingForward != lastScrollingForward && layoutManager is LinearLayoutManager) {
                for (index in 0 until recyclerView.childCount) {
                    val firstView = recyclerView.getChildAt(index)
                    val firstPosition = layoutManager.getPosition(firstView)
                    // Pages in the new direction of travel, counted from the current position, get
                    // prepare turned back on.
                    if (scrollingForward && firstPosition >= position || !scrollingForward && firstPosition <= position) {
                        val tag = firstView.tag
                        if (tag is FullScreenPlayer) {
                            Objects.toString(tag)
                            tag.setPrepareEnabled(true)
                        }
                    }
                }
                // Reset only when the next idle state is reached.
                directionDispatched = true
            }
            scrollPosition = position
        }
    }

    override fun onPagerSetup(state: ReactContextCompat, pager: ViewPager2?) {
        if (LuckyVideoUtils.pageFeature.value.isEnabled() && pager != null) pager.setExtraPageEnable(
            true
        )
    }

    override fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (LuckyVideoUtils.pageFeature.value.isEnabled()
            && !LuckyVideoUtils.isLegacyPager()
            && state == RecyclerView.SCROLL_STATE_IDLE
            && layoutManager is LinearLayoutManager
        ) {
            // Uses the last scrolled position, not the selected page, as the cutoff for disabling.
            val resetPosition = scrollPosition
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            for (index in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(index)
                val position = layoutManager.getPosition(view)
                // Mirrors the scroll pass: pages left behind lose prepare, forward below the
                // cutoff and backward past the last visible item.
                if (scrollingForward && position < resetPosition || !scrollingForward && position > lastVisiblePosition) {
                    val tag = view.tag
                    if (tag is FullScreenPlayer) {
                        Objects.toString(tag)
                        tag.setPrepareEnabled(false)
                    }
                }
            }
            lastScrollingForward = scrollingForward
            settledPosition = scrollPosition
            directionDispatched = false
        }
    }

    override fun onPageSelected(position: Int, recyclerView: RecyclerView) {
        // 特定系统版本下关闭 clipChildren
        when (Build.VERSION.SDK_INT) {
            // On API 31 and 32 clipping is always turned off. On API 33 it is turned off only
            // behind a flag. It is never turned back on here.
            Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2 -> recyclerView.clipChildren =
                false

            Build.VERSION_CODES.TIRAMISU -> if (LuckyVideoUtils.clipChildrenFlag.value) recyclerView.clipChildren =
                false
        }
        if (LuckyVideoUtils.pageFeature.value.isEnabled()
            && !LuckyVideoUtils.isLegacyPager()
        ) {
            val view = recyclerView.layoutManager?.findViewByPosition(position)
            val player = view?.tag
            // The selected page must always be able to prepare, whatever the direction passes
            // disabled.
            if (player is FullScreenPlayer) player.setPrepareEnabled(true)
        }
    }
}
