package com.dalveren.sz.luckyvideo.verticalviewpager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.rncompat.compat.ReactContextCompat
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.rn.viewpage2.PageCallback
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2
import com.dalveren.sz.luckyvideo.nativeplayer.PlayerWrapperHelper
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper

/**
 * Base callback that finds the player wrapper by walking the view tree instead of reading the view
 * tag.
 */
open class WrapperPageCallback : PageCallback {

    /**
     * 当前选中的位置
     */
    var selectedPosition: Int = 0

    override fun onPagerSetup(state: ReactContextCompat, pager: ViewPager2?) = Unit

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        recyclerView: RecyclerView
    ) = Unit

    override fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView) = Unit

    override fun onPageSelected(position: Int, recyclerView: RecyclerView) {
        runCatching {
            // 上一次选中的位置不为空时暂停它的播放器
            val lastSelectedView = recyclerView.layoutManager?.findViewByPosition(selectedPosition)
            // If the previous page is no longer laid out, nothing is paused.
            findPlayerWrapper(lastSelectedView)?.also { playerWrapper ->
                // 如果当前的位置和 lastSelectedPosition 不同，且 playerWrapper 不为空就暂停它
                if (selectedPosition != position) {
                    val disableNativePrepare = isPrepareDisabled(playerWrapper)
                    BizLogger.info("VideoViewPagerCallback", "onPageSelected pause disableNativePrepare=$disableNativePrepare")
                    if (!disableNativePrepare) playerWrapper.pause()
                    PlayerWrapperHelper.lazyLogPause(
                        "----",
                        playerWrapper,
                        "onPageSelected disableNativePrepare=$disableNativePrepare"
                    )
                }
            }
            val curSelectedView = recyclerView.layoutManager?.findViewByPosition(position)
            findPlayerWrapper(curSelectedView)?.also { playerWrapper ->
                BizLogger.info("VideoViewPagerCallback", "onPageSelected find wrapper success")
                val disableNativePrepare = isPrepareDisabled(playerWrapper)
                // Play only if the wrapper's tag names this position, which guards against a
                // recycled view showing another page.
                if (selectedPosition != position && playerWrapper.tag?.toString() == position.toString()) {
                    BizLogger.info("VideoViewPagerCallback", "onPageSelected play disableNativePrepare=$disableNativePrepare")
                    if (!disableNativePrepare) playerWrapper.play()
                    PlayerWrapperHelper.lazyLogPlay("----", playerWrapper, "onPageSelected")
                }
            }
            selectedPosition = position
        }.onFailure { e ->
            BizLogger.error(e, "Native play or pause video is failed. ${e.message}")
        }
    }

    fun findPlayerWrapper(view: View?): RnMmsPlayerViewWrapper? {
        if (view == null) return null
        if (view is RnMmsPlayerViewWrapper) return view
        if (view is ViewGroup) {
            // The range includes childCount; getChildAt returns null there and the null check ends
            // that branch.
            for (index in 0..view.childCount) {
                // Depth-first search that returns the first wrapper found.
                findPlayerWrapper(view.getChildAt(index))?.also { playerWrapper ->
                    return playerWrapper
                }
            }
        }
        return null
    }

    fun isPrepareDisabled(wrapper: RnMmsPlayerViewWrapper?): Boolean {
        return runCatching {
            wrapper?.getTag(-101) == true
        }.onFailure { e ->
            BizLogger.error(e, "disablePlayerPrepare")
        }.getOrDefault(false)
    }
}
