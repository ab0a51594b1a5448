package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers

import androidx.core.app.ActivityOptionsCompat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.ui.home.native_home.engine.enableHomePageAnimation
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.UserFeedbackMenuManager
import com.dalveren.leego.core.adapter.BinderViewHolder
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.navigator.options.PushOption
import org.json.JSONObject

abstract class ClickHandlerBase {

    abstract fun handleClick(base: ViewBase?, json: JSONObject)

    val dataStoreLazy: Lazy<Any?> = lazy(SdkConfigProvider())

    /**
     * Reused across calls and reallocated only when the span count changes.
     */
    var firstPositions: IntArray? = null
    var lastPositions: IntArray? = null
    val visiblePositions = ArrayList<Int>()

    /**
     * Checks base itself, then its subtree, then repeats from its parent. Returns null once the
     * parent chain ends.
     */
    fun findViewBase(base: ViewBase?, name: String): ViewBase? {
        if (base == null) return null
        if (base.name == name) return base
        return base.findViewBaseByName(name) ?: findViewBase(base.parent, name)
    }

    fun dismissFeedback(view: RecyclerView?) {
        if (view == null) return
        val layoutManager: RecyclerView.LayoutManager = view.layoutManager ?: return
        // Holds only this call's positions.
        visiblePositions.clear()

        if (layoutManager is LinearLayoutManager) {
            val fp = layoutManager.findFirstVisibleItemPosition()
            val lp = layoutManager.findLastVisibleItemPosition()
            // Nothing is added when no item is visible.
            if (fp != RecyclerView.NO_POSITION && lp != RecyclerView.NO_POSITION && fp <= lp) {
                for (i in fp..lp) {
                    visiblePositions.add(i)
                }
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            if (firstPositions == null || firstPositions?.size != layoutManager.spanCount) {
                firstPositions = IntArray(layoutManager.spanCount)
            }
            layoutManager.findFirstVisibleItemPositions(firstPositions)

            if (lastPositions == null || lastPositions?.size != layoutManager.spanCount) {
                lastPositions = IntArray(layoutManager.spanCount)
            }
            layoutManager.findLastVisibleItemPositions(lastPositions)

            // First and last positions are paired per span. Spans with NO_POSITION or a reversed
            // range are skipped. Overlapping spans can add the same position twice, e.g. 3..5 and
            // 4..6 add 4 and 5 twice.
            firstPositions?.zip(lastPositions ?: intArrayOf())?.forEach { pair ->
                if (pair.first == RecyclerView.NO_POSITION || pair.second == RecyclerView.NO_POSITION || pair.first > pair.second) return@forEach
                for (i in pair.first..pair.second) {
                    visiblePositions.add(i)
                }
            }
        }

        // Holders of other types give null, so only the dismiss and the log run for them.
        visiblePositions.forEach {
            val base: ViewBase? = when (val holder = view.findViewHolderForAdapterPosition(it)) {
                is ScrollerRecyclerViewAdapter.MyViewHolder -> {
                    holder.mViewBase?.findViewBaseByName("dd_user_feedback")
                }
                is BinderViewHolder -> {
                    val itemView = holder.itemView
                    if (itemView is IContainer) {
                        itemView.virtualView.findViewBaseByName("dd_user_feedback")
                    } else null
                }
                else -> null
            }

            // hide both the native view and the virtual view of the feedback section
            base?.nativeView?.visibility = View.GONE
            base?.visibility = 2

            val menu: ViewBase? =
                    base?.findViewBaseByName("dd_user_feedback_menu")
            menu?.visibility = 2
            menu?.nativeView?.visibility = View.GONE
            // Called once for every visible position, even when no feedback section was found.
            UserFeedbackMenuManager.hideMenu()

            AppLogger.log("DailyDiscoveryCell: this is a click event to get dd feedback at $it visibility for ${base?.name}")
        }
    }

    /**
     * Returns the default option unless the experiment is on, the target type is
     * "item_mix_feed_card", and base has a native view.
     */
    fun buildPushOption(base: ViewBase?, json: JSONObject): PushOption {
        var pushOption = PushOption.defaultOption()

        // A missing "ubt" or "item" object leaves targetType null, which counts as not a mix feed
        // card.
        val targetType = json.optJSONObject("ubt")?.optJSONObject("item")
                ?.optString("targetType")
        val isMixFeedCard = targetType == "item_mix_feed_card"

        if (HomepageABExperimentManager.enableHomePageAnimation && isMixFeedCard && base != null) {
            base.nativeView?.apply {
                // start from the left edge when the view begins within one view width of the screen's left, else from its middle
                val location = IntArray(2)
                getLocationOnScreen(location)
                val pivotX = if (location[0] < width) 0 else width / 2
                val pivotY = 0
                // The new screen starts from a rect half the view's size, e.g. 150x200 for a
                // 300x400 view. If the view sits at x=120 with width 300, pivotX is 0; at x=400 it
                // is 150.
                val scaleX = width / 2
                val scaleY = height / 2
                val options = ActivityOptionsCompat.makeScaleUpAnimation(this, pivotX, pivotY, scaleX, scaleY)
                val builder = PushOption.builder()
                builder.activityOptions = options
                pushOption = builder.build()
            }
        }

        return pushOption
    }
}
