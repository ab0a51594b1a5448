package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer

import androidx.core.view.children

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ObservableScrollView
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ScrollViewListener
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

import kotlin.math.roundToInt

/**
 * Scroll listener that opens or closes the drawer from the visible share of its first child and
 * fades the first drawer child's background to match.
 */
class GXDrawerCreateNativeViewClosure1x1(private val drawer: GXDrawer) : ScrollViewListener {
    override fun onScrollChanged(
        scrollView: ObservableScrollView?,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int,
    ) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(arrayOf(scrollView, x, y, oldx, oldy), this, perfEntry, false, 2, arrayOf(ObservableScrollView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)) {
                ShPerfC.perf(arrayOf(scrollView, x, y, oldx, oldy), this, perfEntry, false, 2, arrayOf(ObservableScrollView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
                return
            }
        }
        // Each scroll event pushes the idle callback back by 300 ms, so it runs only once
        // scrolling has paused that long.
        drawer.uiHandler.removeCallbacks(drawer.idleRunnable)
        drawer.uiHandler.postDelayed(drawer.idleRunnable, 300)
        drawer.getFirstVVChild()?.let { child ->
            val childWidth = child.measuredWidth
            val ratio =
                drawer.getVisiableWidth() * 1.0 / childWidth // 外层至少露出10%的话侧边栏才需要展开
            if (ratio > 0.1) drawer.notifyOpen()
            // A ratio of exactly 0.1 fires neither open nor close, so the drawer keeps its current
            // state.
            if (ratio < 0.1) drawer.notifyClose()
            // Alpha scales to 60% of full: ratio 0.5 gives 77, ratio 1.0 gives 153; since 153 <
            // 255, the background alpha is set for every ratio up to about 1.67.
            if (ratio.isNaN()) return@let
            val alpha = (ratio * 0.6 * 255).roundToInt()
            if (alpha < 255) drawer.getGxDrawerImpl()?.children?.firstOrNull()?.background?.alpha = alpha
        }
    }

    override fun onFingerUp() {
        val entry = perfEntry
        if (entry != null && ShPerfB.perf(arrayOf<Any?>(), this, entry, false, 1, arrayOf<Class<*>>(), Void.TYPE)[0] as Boolean) {
            return
        }
        // The pending delayed idle callback is dropped before running it directly, so it does not
        // run a second time 300 ms later.
        drawer.uiHandler.removeCallbacks(drawer.idleRunnable)
        drawer.idleRunnable.run()
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
