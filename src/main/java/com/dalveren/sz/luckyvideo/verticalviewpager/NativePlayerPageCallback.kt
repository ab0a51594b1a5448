package com.dalveren.sz.luckyvideo.verticalviewpager

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.rncompat.compat.ReactContextCompat
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.rn.viewpage2.PageCallback
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2
import com.dalveren.sz.bizcommon.tracker.PageTracker
import com.dalveren.sz.luckyvideo.common.utils.LuckyVideoUtils
import com.dalveren.sz.luckyvideo.nativeplayer.FullScreenPlayer
import com.dalveren.sz.luckyvideo.nativeplayer.PlayerWrapperHelper
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper

/**
 * NativePlayer 的 ViewPager 回调
 *
 * 通过 View 的 tag 获取 FullScreenPlayer，再通过它的 wrapper 控制播放器的
 * prepare/play/pause/destroy。
 */
internal class NativePlayerPageCallback : PageCallback {

    /**
     * Position of the page at the last idle state; used to tell whether a drag moved forward or
     * backward from it.
     */
    var settledPosition = 0
    var selectedPosition = 0
    var forwardPrepared = false
    var backwardPrepared = false
    var isForward = true

    override fun onPagerSetup(state: ReactContextCompat, pager: ViewPager2?) = Unit

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        recyclerView: RecyclerView,
    ) {
        // Only the legacy pager prepares during a drag, and only once the page has moved by at
        // least one pixel.
        if (!LuckyVideoUtils.isLegacyPager() || positionOffsetPixels <= 0) return
        // A forward drag after a backward settle reports position equal to the settled page, so
        // the next page (position + 1) is prepared, at most once per drag.
        val willForward = !forwardPrepared && !isForward && position == settledPosition
        // A backward drag reports the page above the settled one (position < settledPosition), so
        // that page itself is prepared.
        val willBackward = !backwardPrepared && isForward && position < settledPosition
        val prepareIndex = when {
            // Precedence makes this position + (1.also { ... }): the flag is set and the index is
            // still position + 1.
            willForward -> position + 1.also { forwardPrepared = true }
            willBackward -> position.also { backwardPrepared = true }
            else -> return
        }
        // The view may be null when the target page is not laid out, and then nothing is prepared.
        val view = recyclerView.layoutManager?.findViewByPosition(prepareIndex)
        val host = view?.tag
        if (view != null && host is FullScreenPlayer && isPlayerAttached(
                view,
                host
            ) && !isPrepareDisabled(host.wrapper)
        ) {
            BizLogger.info("native to native==>", "onPageScrollStateChanged prepare $prepareIndex")
            host.prepare()
        }
    }


    override fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView) {
        // Track 滚动事件
        if (PageTracker.config.value.isEnabled()) {
            PageTracker.trackScrollState(state)
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        // Direction is worked out from the last settled and the last selected page; e.g. settled 3
        // and selected 4 means forward.
        val isForward = settledPosition < selectedPosition
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager && LuckyVideoUtils.isLegacyPager()) {
            val shouldDestroyIndex = selectedPosition
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            for (index in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(index)
                val position = layoutManager.getPosition(view)
                // Going forward, pages above the new selection are released. Going backward, only
                // pages past the last visible item are released.
                if ((isForward && position < shouldDestroyIndex) || (!isForward && position > lastVisiblePosition)) {
                    val host = view.tag
                    if (host is FullScreenPlayer && isPlayerAttached(
                            view,
                            host
                        ) && !isPrepareDisabled(host.wrapper)
                    ) {
                        // Players still in full screen are kept; the log line below runs either
                        // way.
                        if (host.dataModel?.isFullScreen() != true) {
                            host.destroy()
                        }
                        BizLogger.info("native to native==>", "onPageScrollStateChanged destroy $position")
                    }
                }
            }
            // Warm up the neighbour in the direction of travel, e.g. forward to 5 gives 6,
            // backward to 5 gives 4.
            val shouldPrepareIndex = if (isForward) selectedPosition + 1 else selectedPosition - 1
            val view = layoutManager.findViewByPosition(shouldPrepareIndex)
            val host = view?.tag
            // The position check rejects a recycled view whose player still belongs to another
            // page.
            if (view != null && host is FullScreenPlayer && host.position == shouldPrepareIndex && isPlayerAttached(
                    view,
                    host
                ) && !isPrepareDisabled(host.wrapper)
            ) {
                host.prepare()
                BizLogger.info("native to native==>", "onPageScrollStateChanged prepare $shouldPrepareIndex")
            }
        }
        // Reset for the next drag so each direction can prepare once more. The settled state is
        // updated even when the legacy pager is off.
        forwardPrepared = false
        backwardPrepared = false
        settledPosition = selectedPosition
        this.isForward = isForward
    }

    override fun onPageSelected(position: Int, recyclerView: RecyclerView) {
        // Failures are logged and swallowed. selectedPosition is then left unchanged.
        runCatching {
            recyclerView.layoutManager?.findViewByPosition(selectedPosition)?.also { view ->
                val host = view.tag
                // Pause only the page being left, and only when its player still maps to that
                // page.
                if (host is FullScreenPlayer && host.position == selectedPosition && host.position != position && isPlayerAttached(
                        view,
                        host
                    )
                ) {
                    val disableNativePrepare = isPrepareDisabled(host.wrapper)
                    BizLogger.info("native to native==>", "onPageSelected pause disableNativePrepare=$disableNativePrepare")
                    // The pause is always logged, even when prepare is disabled and pause was
                    // skipped.
                    if (!disableNativePrepare) host.pause()
                    PlayerWrapperHelper.lazyLogPause(
                        host.sourceTag,
                        host.wrapper,
                        "onPageSelected disableNativePrepare=$disableNativePrepare"
                    )
                }
            }
            recyclerView.layoutManager?.findViewByPosition(position)?.also { view ->
                // Track 滑动
                if (PageTracker.config.value.isEnabled()) {
                    PageTracker.trackPageSelected(position, view)
                }
                val host = view.tag
                // The host must belong to the new position and not to the settled one, so
                // reselecting the settled page does not replay it.
                if (host is FullScreenPlayer && host.position != settledPosition && host.position == position && isPlayerAttached(
                        view,
                        host
                    )
                ) {
                    BizLogger.info("native to native==>", "onPageSelected find wrapper success")
                    val disableNativePrepare = isPrepareDisabled(host.wrapper)
                    BizLogger.info("native to native==>", "onPageSelected play disableNativePrepare=$disableNativePrepare")
                    if (!disableNativePrepare) {
                        host.play()
                        PlayerWrapperHelper.lazyLogPlay(host.sourceTag, host.wrapper, "onPageSelected")
                    }
                }
            }
            selectedPosition = position
        }.onFailure { e ->
            BizLogger.error(e, "Native play or pause video is failed. ${e.message}")
        }
    }

    /**
     * 检查 player 的 wrapper 是否与给定 view 中找到的 wrapper 一致
     */
    fun isPlayerAttached(view: View, player: FullScreenPlayer?): Boolean = runCatching {
        // The player counts as attached only when its wrapper is the same one found in this view's
        // hierarchy; a detached or replaced wrapper gives false.
        player?.wrapper != null && player.wrapper == PlayerWrapperHelper.findWrapper(view)
    }.onFailure { e ->
        BizLogger.error(e, "checkPlayer")
    }.getOrDefault(false)

    /**
     * 是否禁用 prepare（wrapper 的 tag -101 为 true）
     */
    fun isPrepareDisabled(wrapper: RnMmsPlayerViewWrapper): Boolean = runCatching {
        // Prepare is disabled when the tag under key -101 is exactly true. Any other value, or an
        // exception, gives false.
        wrapper.getTag(-101) == true
    }.onFailure { e ->
        BizLogger.error(e, "disablePlayerPrepare")
    }.getOrDefault(false)

}
