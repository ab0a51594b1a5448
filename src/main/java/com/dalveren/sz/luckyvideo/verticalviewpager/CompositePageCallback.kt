package com.dalveren.sz.luckyvideo.verticalviewpager

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.rncompat.compat.ReactContextCompat
import com.dalveren.sz.bizcommon.mixtab.MixTabConfig
import com.dalveren.sz.bizcommon.rn.viewpage2.PageCallback
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2
import com.dalveren.sz.luckyvideo.common.utils.LuckyVideoUtils
import com.dalveren.sz.luckyvideo.liveroom.LiveRoomPageCallback
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerConfig

/**
 * Fans each pager event out to its children in the order they were added.
 */
internal class CompositePageCallback : PageCallback {

    val callbacks: MutableList<PageCallback> = ArrayList()

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        recyclerView: RecyclerView,
    ) {
        for (callback in callbacks) {
            callback.onPageScrolled(position, positionOffset, positionOffsetPixels, recyclerView)
        }
    }

    override fun onPagerSetup(state: ReactContextCompat, pager: ViewPager2?) {
        if (LuckyVideoUtils.isDirectionCallbackEnabled()) {
            // Children are appended on every setup call, so calling setup twice registers
            // duplicates.
            callbacks.add(DirectionPageCallback())
        }
        val whiteList = "1" == LuckyVideoUtils.abTest.getStringValue("android_video_avoid_invalid_render")
        val avoidInvalidRender = LuckyVideoUtils.isAvoidRenderEnabled()
        if (whiteList || avoidInvalidRender) {
            callbacks.add(AvoidInvalidRenderPageCallback(avoidInvalidRender))
        }
        if (NativePlayerConfig.get().enabled && pager != null) {
            // The native player and live room callbacks go straight to the pager and never enter
            // this list, so they are not forwarded from here.
            pager.a("video_native_player", NativePlayerPageCallback())
        }
        if (MixTabConfig.isUnifyFrameworkEnabled() && pager != null) {
            pager.a("unify_framework", LiveRoomPageCallback())
        }
        // Setup is forwarded only after the list is built, so every registered child receives it.
        for (callback in callbacks) {
            callback.onPagerSetup(state, pager)
        }
    }

    override fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView) {
        for (callback in callbacks) {
            callback.onPageScrollStateChanged(state, recyclerView)
        }
    }

    override fun onPageSelected(position: Int, recyclerView: RecyclerView) {
        for (callback in callbacks) {
            callback.onPageSelected(position, recyclerView)
        }
    }
}
