/*
 * Backs a page's v1 list node. The card array is kept here, and every data call becomes a mutation
 * intent that is applied on the UI thread. The engine is given the cards only when the intent
 * changed them. The Tangram engine drives a RecyclerView whose cells are filled by the renderer
 * from each cell's template type and data. Scroll and touch events pass through a load-more gate
 * and a scroll gate, and from there reach the page's callbacks, which are stored by event key.
 * Cards set before the native view exists are kept and handed to the engine when the view is made.
 */
package com.dalveren.dre.sra.container.recycler

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.invoker.ISraInvokerCallBack
import com.dalveren.dre.sra.container.recycler.invoker.ISraInvokerGetItemBoundCallback
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceRejection
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerLoadMoreGate
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV1ScrollGate
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerViewport
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaConfigParser
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaSpec
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.invokerhelper.SraViewInvokerHelper
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREMap
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.common.IReleaseable
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.vn.R

/**
 * The v1 list node: the page's card array shown by the Tangram engine in a recycler inside a
 * pull-to-refresh frame. A page's script calls it by the v1 method names (SraViewInvokerHelper);
 * data changes follow the same rules as the v2 node's (SraRecyclerMutation) and run on the UI
 * thread, where the engine is given the new cards.
 */
class SraRecyclerVNode(private val vafContext: VafContext) : DREViewBase(vafContext), IExtendViewInvoker {
    /**
     * Replaced as a whole by apply when a mutation changes it. It is read on the calling thread by
     * getDataByKey.
     */
    private var cards = JSONArray()
    /**
     * Null until createNativeView. Every engine access tolerates null, so data calls made earlier
     * change only cards.
     */
    private var engine: TangramEngine? = null
    private var refreshLayout: SraSwipeRefreshLayout? = null
    /**
     * One callback per event key. A callback that is replaced or removed is released, and destroy
     * releases the rest.
     */
    private val subscriptions = HashMap<String, IVVCallback>()
    /**
     * Fed the distance scrolled and the px left below the viewport, and returns the load-more
     * calls to make.
     */
    private val loadMoreGate = SraRecyclerLoadMoreGate()
    /**
     * Fed touches, scrolls and scroll states, and returns the top-visible and over-scroll signals
     * to dispatch.
     */
    private val scrollGate = SraRecyclerV1ScrollGate()
    /**
     * Kept in dp and converted on every scroll.
     */
    private var loadMoreOffsetDp = 0
    /**
     * Kept in px, converted once at registration.
     */
    private var topVisibleOffsetPx = 0
    /**
     * The last card index reported to TOP_VISIBLE_V2. Null means the next scroll reports whatever
     * card is found.
     */
    private var lastTopVisibleV2Index: Int? = null
    private var loadMoreText: String? = null
    /**
     * While this is set, every touch on the list is swallowed, including touches meant for its
     * cells.
     */
    private var interactionLocked = false
    /**
     * Read on every touch, so a change applies from the next event on.
     */
    private var scrollEnabled = true
    private var forbiddenArea: ForbiddenAreaSpec? = null

    /**
     * Names the helper does not know reject the promise instead of being ignored.
     */
    override fun call(name: String, array: DREArray, promise: DREPromise) {
        if (SraViewInvokerHelper.canHandle(name)) {
            SraViewInvokerHelper.invoke(this, name, array, promise)
        } else {
            promise.reject(IllegalArgumentException("method not found $name"))
        }
    }

    override fun createNativeView(context: Context?) {
        val ctx = context ?: vafContext.forViewConstruction()
        val recycler = object : RecyclerView(ctx) {
            // When locked, the list intercepts everything, so cells get no touches. When scrolling
            // is disabled, it never intercepts, so cells still get touches but the list does not
            // scroll.
            override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
                if (interactionLocked) true else if (scrollEnabled) super.onInterceptTouchEvent(e) else false

            override fun onTouchEvent(e: MotionEvent): Boolean {
                // Consumes the touch without scrolling.
                if (!scrollEnabled || interactionLocked) return true
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> scrollGate.onTouchDown()
                    // On release, the gate gets the vertical distance since the last down,
                    // positive when the finger moved down the screen.
                    MotionEvent.ACTION_UP -> scrollGate.onTouchUp(e.y - downY)
                }
                // downY is stored after the UP branch, so an UP always measures from the previous
                // DOWN.
                if (e.actionMasked == MotionEvent.ACTION_DOWN) downY = e.y
                return super.onTouchEvent(e)
            }

            private var downY = 0f
        }
        recycler.addOnScrollListener(ScrollListener())
        // The engine receives the current cards, which may already hold data set before the view
        // existed.
        engine = TangramEngine(ctx, CellRenderer()).also {
            it.bindView(recycler)
            it.setData(cards)
        }
        refreshLayout = SraSwipeRefreshLayout(ctx).apply {
            // Pull to refresh stays off until a refresh action is registered or
            // showPullToRefreshView is called.
            isEnabled = false
            addView(recycler, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The callback is looked up when the refresh happens, so registering later still takes
            // effect; with none registered nothing is called.
            setOnRefreshListener { subscriptions[PULL_TO_REFRESH]?.call() }
        }
        setNativeView(refreshLayout)
    }

    override fun destroy() {
        // Callbacks that are not IReleaseable are simply dropped.
        subscriptions.values.forEach { (it as? IReleaseable)?.release() }
        subscriptions.clear()
        super.destroy()
    }

    // Data

    fun setLayoutModelArray(data: String?) = mutate(SraRecyclerMutation.Intent.SetAll(data))

    fun addMoreLayoutModelData(data: String?) = mutate(SraRecyclerMutation.Intent.Append(data))

    /**
     * The helper turns the index pair into a range replacement. Bad data is swallowed by mutate.
     */
    fun insertOrReplaceData(fromIndex: Int, toIndex: Int, data: String?) =
        mutate(SraRecyclerMutation.Intent.ReplaceRange(fromIndex, toIndex, data))

    /** Replaces deleteCount cards at start by the given ones; the cards the keys name go too. */
    fun insertOrReplaceWithAnimation(start: Int, deleteCount: Int, data: String?, animationConfig: String?, removeKeys: String?) =
        mutate(SraRecyclerMutation.Intent.AnimatedSplice(start, deleteCount, data, 0, false, false, removeKeys))

    fun insertOrReplaceWithConfig(data: String?, config: String?) = mutate(SraRecyclerMutation.Intent.ReplaceWithConfig(data))

    /**
     * Splices the items of the one card whose key is layoutDreKey; the result says why a splice
     * was refused, by the same reasons as the v2 node's.
     */
    fun insertOrReplaceItemsWithAnimation(
        layoutDreKey: String?,
        start: Int,
        deleteCount: Int,
        items: String?,
        animationConfig: String?,
        callback: InsertOrReplaceAnimationCallback,
    ) {
        // A null or blank config is accepted. An unparseable one is rejected at once, on the
        // calling thread, before the list is touched.
        if (!animationConfig.isNullOrBlank() && runCatching { JSON.parseObject(animationConfig) }.isFailure) {
            callback.onResult(InsertOrReplaceAnimationResult.rejected("invalid-animation-config"))
            return
        }
        // A null layout key becomes the empty string.
        val intent = SraRecyclerMutation.Intent.AnimatedItemSplice(layoutDreKey.orEmpty(), start, deleteCount, items, 0, false, false)
        // The result is worked out on the UI thread, and the callback is called there.
        onUiThread {
            val result = try {
                val changed = apply(intent)
                // A splice that applied but changed nothing still completes, with the reason
                // "no-change".
                InsertOrReplaceAnimationResult.completed(false, if (changed) null else "no-change")
            } catch (rejection: SraRecyclerItemSpliceRejection) {
                InsertOrReplaceAnimationResult.rejected(rejection.reason)
            } catch (error: RuntimeException) {
                InsertOrReplaceAnimationResult.rejected("apply-failed")
            }
            callback.onResult(result)
        }
    }

    fun batchUpdateData(data: String?) = mutate(SraRecyclerMutation.Intent.BatchUpdate(data))

    fun updateDataByKey(key: String?, data: String?) = mutate(SraRecyclerMutation.Intent.UpdateByKey(key, data))

    /** Updates the item of the key inside the layout that nodeDreKey names. */
    fun updateDataByKeyOpt(key: String?, data: String?, nodeDreKey: String?) =
        mutate(SraRecyclerMutation.Intent.UpdateByKey(key, data, nodeDreKey))

    fun insertDataBeforeKey(key: String?, data: String?) = mutate(SraRecyclerMutation.Intent.InsertRelative(key, data, false))

    fun insertDataAfterKey(key: String?, data: String?) = mutate(SraRecyclerMutation.Intent.InsertRelative(key, data, true))

    fun removeDataByKey(key: String?) = mutate(SraRecyclerMutation.Intent.RemoveByKey(key))

    fun removeDataByKeys(keys: String?) = mutate(SraRecyclerMutation.Intent.RemoveByKeys(keys))

    /**
     * Reads cards directly on the calling thread rather than through the UI thread queue.
     */
    fun getDataByKey(key: String?): JSONObject? = SraRecyclerViewport.dataByKey(cards, key, null)

    fun getDataByKeyOpt(key: String?, layoutDreKey: String?): JSONObject? = SraRecyclerViewport.dataByKey(cards, key, layoutDreKey)

    /** Shows the engine's cards again. */
    fun reloadData() = onUiThread { engine?.setData(cards) }

    fun setForbiddenAreaConfig(config: String?) {
        forbiddenArea = ForbiddenAreaConfigParser.parse(config)
    }

    // Scrolling

    fun showScrollIndicator(show: Boolean) = onUiThread { recycler()?.isVerticalScrollBarEnabled = show }

    fun setScrollEnabled(enabled: Boolean) {
        // Not posted to the UI thread; the touch overrides read the flag on the next event.
        scrollEnabled = enabled
    }

    /**
     * A key with no cell does nothing.
     */
    fun scrollToDisplayItem(key: String?) = onUiThread { positionOf(key)?.let { scrollToPosition(it) } }

    fun scrollToIndex(cardIndex: Int, callback: IVVCallback?) = scrollToCard(cardIndex, 0f, callback)

    /** Scrolls a card to the top, less the config's "offsetY" in dp. */
    fun scrollToIndexWithConfig(cardIndex: Int, config: String?, callback: IVVCallback?) {
        // A missing or unparseable config, or one without offsetY, gives 0. For example, an
        // offsetY of 10 at density 3 leaves the card 30 px below the top.
        val offsetY = runCatching { JSON.parseObject(config)?.getFloatValue("offsetY") }.getOrNull() ?: 0f
        scrollToCard(cardIndex, offsetY, callback)
    }

    /** Scrolls to the options' "y" in dp; the callback gets where it went. */
    fun scrollTo(options: DREMap?, callback: IVVCallback?) = onUiThread {
        val y = options?.getLong("y")?.toInt() ?: 0
        val recycler = recycler() ?: return@onUiThread
        // The scroll is relative: the target is converted to px and the current offset subtracted.
        // For example, y = 100 at density 2 gives 200 px; from offset 350 that is scrollBy(0,
        // -150).
        recycler.scrollBy(0, dp2px(y.toFloat()) - recycler.computeVerticalScrollOffset())
        // Reports the requested y, in dp, with isInterrupted false. Without a recycler the method
        // returns before this call.
        callback?.call(JSONObject().apply {
            this["x"] = 0
            this["y"] = y
            this["isInterrupted"] = false
        })
        (callback as? IReleaseable)?.release()
    }

    fun scrollToTop() = onUiThread { scrollToPosition(0) }

    /** Scrolls the cell cellKey of the card cardKey to the top; the result names the outcome. */
    fun scrollStickyViewToTop(cardKey: String?, cellKey: String?, callback: ISraInvokerCallBack) = onUiThread {
        // Only the card named by cardKey is searched for cellKey.
        val position = positionOf(cellKey, cardKey)
        if (position == null) {
            callback.onInvokeFailed("not found")
        } else {
            scrollToPosition(position)
            callback.onInvokeSuccess("success")
        }
    }

    fun jumpToNextPagingCard() = jumpPagingCard(1)

    fun jumpToPreviousPagingCard() = jumpPagingCard(-1)

    /** The bounds of the item shown under the key, in dp, with the list's scroll; null if not shown. */
    fun getItemBound(key: String?): JSONObject? {
        val recycler = recycler() ?: return null
        // Only items that are laid out now have a view. Items scrolled out of view give null.
        val view = positionOf(key)?.let { recycler.layoutManager?.findViewByPosition(it) } ?: return null
        return JSONObject().apply {
            // Top and bottom are relative to the list's top edge and converted to dp. For example,
            // 300 px at density 2 is 150.
            this["top"] = px2dp(view.top)
            this["bottom"] = px2dp(view.bottom)
            this["scrollY"] = px2dp(recycler.computeVerticalScrollOffset())
        }
    }

    fun getAsyncItemBound(key: String?, callback: ISraInvokerGetItemBoundCallback) {
        // Despite the name, the bound is measured and reported synchronously on the calling
        // thread.
        val bound = getItemBound(key)
        if (bound != null) callback.onGetItemBoundSuccess(bound) else callback.onGetItemBoundFailed()
    }

    // Load more, pull to refresh, interaction

    fun registerInfiniteScrollingAction(callback: IVVCallback?, offsetDp: Int) {
        replaceSubscription(LOAD_MORE, callback)
        // Negative offsets become 0. The gate is reset so the new callback starts fresh.
        loadMoreOffsetDp = offsetDp.coerceAtLeast(0)
        loadMoreGate.reset()
    }

    fun removeInfiniteScrollingAction() {
        replaceSubscription(LOAD_MORE, null)
        loadMoreGate.reset()
    }

    /**
     * Only resets the gate; the callback stays registered.
     */
    fun stopInfiniteScrollingAnimation() = loadMoreGate.reset()

    fun setLoadMoreText(text: String?) {
        loadMoreText = text
    }

    fun showLoadingWithInteractionLock() {
        // The lock applies at once on the calling thread. The spinner follows on the UI thread.
        interactionLocked = true
        onUiThread { refreshLayout?.isRefreshing = true }
    }

    fun releaseInteractionLock() {
        interactionLocked = false
        onUiThread { refreshLayout?.isRefreshing = false }
    }

    fun registerPullToRefreshAction(callback: IVVCallback?) {
        replaceSubscription(PULL_TO_REFRESH, callback)
        // Registering also enables the pull gesture.
        showPullToRefreshView()
    }

    fun stopPullToRefreshAnimation() = onUiThread { refreshLayout?.isRefreshing = false }

    fun hidePullToRefreshView() = onUiThread { refreshLayout?.isEnabled = false }

    fun showPullToRefreshView() = onUiThread { refreshLayout?.isEnabled = true }

    // Subscriptions

    fun registerOnScrollEnd(callback: IVVCallback?) = replaceSubscription(SCROLL_END, callback)

    fun removeOnScrollEnd() = replaceSubscription(SCROLL_END, null)

    fun registerOnOverScrollTop(callback: IVVCallback?) = replaceSubscription(OVER_SCROLL_TOP, callback)

    fun removeOnOverScrollTop() = replaceSubscription(OVER_SCROLL_TOP, null)

    fun registerOnOverScrollBottom(callback: IVVCallback?) = replaceSubscription(OVER_SCROLL_BOTTOM, callback)

    fun removeOnOverScrollBottom() = replaceSubscription(OVER_SCROLL_BOTTOM, null)

    /**
     * Reported by the scroll gate's top-visible signal. The V2 variant below is driven separately.
     */
    fun registerTopVisibleIndexChangeAction(callback: IVVCallback?) = replaceSubscription(TOP_VISIBLE, callback)

    /** Reports the card at the config's "offsetY" (dp) below the top, each time it changes. */
    fun registerTopVisibleIndexChangeActionV2(callback: IVVCallback?, config: String?) {
        // A missing or unparseable offsetY gives 0, which measures at the list's top edge.
        val offsetDp = runCatching { JSON.parseObject(config)?.getIntValue("offsetY") }.getOrNull() ?: 0
        topVisibleOffsetPx = dp2px(offsetDp.toFloat())
        replaceSubscription(TOP_VISIBLE_V2, callback)
    }

    fun removeTopVisibleIndexChangeAction() = replaceSubscription(TOP_VISIBLE, null)

    fun handleBeginDrag(callback: IVVCallback?) = replaceSubscription(BEGIN_DRAG, callback)

    fun registerOnDragEnd(callback: IVVCallback?) = replaceSubscription(DRAG_END, callback)

    fun removeOnDragEnd() = replaceSubscription(DRAG_END, null)

    fun registerPagingAction(callback: IVVCallback?) = replaceSubscription(PAGING, callback)

    /** Impression records live in the renderer's tracker; the list keeps none. */
    fun cleanTrackingRecords() = Unit

    private fun replaceSubscription(key: String, callback: IVVCallback?) {
        // put and remove both return the previous callback for the key.
        val previous = if (callback == null) subscriptions.remove(key) else subscriptions.put(key, callback)
        // Re-registering the same object must not release it, since it is still stored.
        if (previous !== callback) (previous as? IReleaseable)?.release()
        // A new or removed subscriber clears the remembered state for its signal. For
        // TOP_VISIBLE_V2, the next scroll reports the card index even if it has not changed.
        when (key) {
            TOP_VISIBLE -> scrollGate.resetTopVisible()
            OVER_SCROLL_TOP -> scrollGate.resetOverScrollTop()
            OVER_SCROLL_BOTTOM -> scrollGate.resetOverScrollBottom()
            TOP_VISIBLE_V2 -> lastTopVisibleV2Index = null
        }
    }

    /**
     * Callers get no result. Failures are visible only as an unchanged list.
     */
    private fun mutate(intent: SraRecyclerMutation.Intent) = onUiThread {
        try {
            apply(intent)
        } catch (error: RuntimeException) {
            // A call with bad data leaves the list as it was.
        }
    }

    /** Applies a change to the cards and gives the engine the result; true if anything changed. */
    private fun apply(intent: SraRecyclerMutation.Intent): Boolean {
        // The engine is rebound only when the intent reports a change, so no-op calls do not
        // redraw the list.
        val result = SraRecyclerMutation.apply(cards, intent)
        if (result.changed) {
            cards = result.cards
            engine?.setData(cards)
        }
        return result.changed
    }

    private fun onUiThread(block: () -> Unit) {
        ThreadUtils.runOnUiThread { block() }
    }

    private fun recycler(): RecyclerView? = engine?.contentView

    /** The adapter position of the cell with the key (inside the card cardKey when given), else of the card's first cell. */
    private fun positionOf(key: String?, cardKey: String? = null): Int? {
        // A null or empty key never matches.
        if (key.isNullOrEmpty()) return null
        val adapter = engine?.groupBasicAdapter ?: return null
        var start = 0
        // Adapter positions are found by adding up the cell counts of the cards before. For
        // example, with cards of 3 and 2 cells, the second cell of the second card is at 3 + 1 =
        // 4.
        for (card in adapter.groups) {
            if (cardKey == null || card.dreKey == cardKey) {
                // A card's own key maps to its first cell. A matching card with no cells falls
                // through, and the search continues.
                if (card.dreKey == key && card.cells.isNotEmpty()) return start
                card.cells.indexOfFirst { it.dreKey == key }.takeIf { it >= 0 }?.let { return start + it }
            }
            // Cards skipped by cardKey still add their cells, so positions stay true to the whole
            // list.
            start += card.cells.size
        }
        return null
    }

    private fun scrollToCard(cardIndex: Int, offsetDp: Float, callback: IVVCallback?) = onUiThread {
        // The first element of the card's range pair is its span of adapter positions.
        val range = engine?.groupBasicAdapter?.getCardRange(cardIndex)?.first
        if (range != null && !range.isEmpty()) scrollToPosition(range.first, dp2px(offsetDp))
        // The callback gets true whenever the card has a range, even an empty one that caused no
        // scroll.
        callback?.call(range != null)
        (callback as? IReleaseable)?.release()
    }

    private fun jumpPagingCard(step: Int) = onUiThread {
        val manager = recycler()?.layoutManager as? LinearLayoutManager ?: return@onUiThread
        // The target is clamped to the list. For example, from position 0 with step -1 it stays 0.
        // An empty list gives 0 too.
        val target = (manager.findFirstVisibleItemPosition() + step).coerceIn(0, (manager.itemCount - 1).coerceAtLeast(0))
        scrollToPosition(target)
        dispatchPaging(manager)
    }

    private fun scrollToPosition(position: Int, offsetPx: Int = 0) {
        (recycler()?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offsetPx)
    }

    private fun cardIndexAt(position: Int): Int? {
        val adapter = engine?.groupBasicAdapter ?: return null
        val cell = adapter.getItemByPosition(position) ?: return null
        // A cell whose card is not among the adapter's groups gives null.
        return adapter.groups.indexOf(cell.parent).takeIf { it >= 0 }
    }

    private fun dispatchPaging(manager: LinearLayoutManager) {
        val callback = subscriptions[PAGING] ?: return
        val visible = JSONArray()
        val first = manager.findFirstVisibleItemPosition()
        // A negative first position, meaning nothing is laid out, sends an empty array.
        if (first >= 0) {
            for (position in first..manager.findLastVisibleItemPosition()) {
                visible.add(JSONObject().apply {
                    this["index"] = position
                    this["dreKey"] = engine?.groupBasicAdapter?.getItemByPosition(position)?.dreKey
                })
            }
        }
        // Sends each visible adapter position with its cell key, then the total item count.
        callback.call(visible, manager.itemCount, 0)
    }

    private fun dispatch(signals: List<SraRecyclerV1ScrollGate.Signal>) = signals.forEach { signal ->
        when (signal) {
            is SraRecyclerV1ScrollGate.Signal.TopVisible -> subscriptions[TOP_VISIBLE]?.call(signal.cardIndex)
            SraRecyclerV1ScrollGate.Signal.OverScrollTop -> subscriptions[OVER_SCROLL_TOP]?.call()
            SraRecyclerV1ScrollGate.Signal.OverScrollBottom -> subscriptions[OVER_SCROLL_BOTTOM]?.call()
        }
    }

    /**
     * Truncates toward zero, so 3 dp at density 2.625 (7.875 px) becomes 7 px.
     */
    private fun dp2px(dp: Float): Int = (dp * vafContext.forViewConstruction().resources.displayMetrics.density).toInt()

    private fun px2dp(px: Int): Float = px / vafContext.forViewConstruction().resources.displayMetrics.density

    /** Shows a cell as the renderer builds it from the cell's template type and data. */
    private inner class CellRenderer : TangramEngine.CellRenderer {
        /**
         * An empty full-width frame. The cell's content is added when it is bound.
         */
        override fun createView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bind(cell: BaseCell<*>, view: View) {
            val frame = view as FrameLayout
            // Tags the frame with the cell's key.
            frame.setTag(R.id.DRE_ITEM_KEY, cell.dreKey)
            // Uses the cell's style height when it has one; otherwise the frame wraps its content.
            val height = cell.style?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            frame.layoutParams.height = height
            val taskManager = vafContext.taskManager ?: return
            // The task key is unique to the cell object, so the view that is consumed next is the
            // one prepared for this cell.
            val taskKey = "sra-v1-" + System.identityHashCode(cell)
            taskManager.prepareViewWithData(
                cell.stringType,
                SraRecyclerJsonCopier.deepCopy(cell.extras),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height),
                vafContext,
                taskKey,
                false,
            )
            val root = taskManager.consumeByKey(taskKey) ?: return
            val inner = vafContext.containerService.prepareContainerForViewBase(root)
            root.updateViewForSubTree()
            frame.removeAllViews()
            (inner.parent as? ViewGroup)?.removeView(inner)
            frame.addView(inner)
        }
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = manager.findFirstVisibleItemPosition()
            // Gate signals are dispatched first, then the V2 top-visible report, then load more.
            // Load more is skipped entirely when nobody has subscribed.
            dispatch(scrollGate.onScrolled(dy, first, cardIndexAt(first)))
            dispatchTopVisibleV2(recyclerView, manager)
            val loadMore = subscriptions[LOAD_MORE] ?: return
            // The px left below the viewport. For example, a range of 5000, offset 3800 and extent
            // 1000 leave 200. That meets a 100 dp threshold at density 2.
            val remaining = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset() -
                recyclerView.computeVerticalScrollExtent()
            loadMoreGate.onScrolled(dy, remaining, dp2px(loadMoreOffsetDp.toFloat())).forEach { loadMore.call(it.callbackValue) }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) subscriptions[BEGIN_DRAG]?.call()
            // Passes whether the list is at its top (cannot scroll up) and at its bottom (cannot
            // scroll down).
            dispatch(scrollGate.onScrollStateChanged(newState, !recyclerView.canScrollVertically(-1), !recyclerView.canScrollVertically(1)))
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Unlike the item bounds, offsetTop is in px. The same object goes to both
                // callbacks.
                val offset = JSONObject().apply { this["offsetTop"] = recyclerView.computeVerticalScrollOffset() }
                // Fires whenever scrolling settles, whether the scroll came from a drag, a fling
                // or code.
                subscriptions[DRAG_END]?.call(offset)
                subscriptions[SCROLL_END]?.call(offset)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let(::dispatchPaging)
            }
        }

        private fun dispatchTopVisibleV2(recyclerView: RecyclerView, manager: LinearLayoutManager) {
            val callback = subscriptions[TOP_VISIBLE_V2] ?: return
            // Looks at the point on the left edge, offset px below the top. A gap or empty list
            // there reports nothing.
            val child = recyclerView.findChildViewUnder(0f, topVisibleOffsetPx.toFloat()) ?: return
            val index = cardIndexAt(manager.getPosition(child)) ?: return
            // Only a change of card is reported. Scrolling within the same card stays silent.
            if (index == lastTopVisibleV2Index) return
            lastTopVisibleV2Index = index
            callback.call(index)
        }
    }

    /**
     * Keys of the subscription map, used only inside this node.
     */
    private companion object {
        const val LOAD_MORE = "LOAD_MORE"
        const val PULL_TO_REFRESH = "PULL_TO_REFRESH"
        const val SCROLL_END = "SCROLL_END"
        const val OVER_SCROLL_TOP = "OVER_SCROLL_TOP"
        const val OVER_SCROLL_BOTTOM = "OVER_SCROLL_BOTTOM"
        const val TOP_VISIBLE = "TOP_VISIBLE"
        const val TOP_VISIBLE_V2 = "TOP_VISIBLE_V2"
        const val BEGIN_DRAG = "BEGIN_DRAG"
        const val DRAG_END = "DRAG_END"
        const val PAGING = "PAGING"
    }
}
