package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Nullable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.dalveren.app.biz.home.ui.home.native_home.R
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DDItemCardCell
import com.dalveren.app.biz.home.ui.home.native_home.service.RetreatPositionTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.infra.utils.AppTimeUtils
import com.dalveren.app.infra.utils.DensityUtils
import com.dalveren.leego.core.adapter.GroupBasicAdapter
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.structure.BaseCell
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

/**
 * Helpers for the daily discovery card in the leego engine; most calls return early or an empty
 * value when the engine is not yet created.
 */
object DailyDiscoveryHelper {
    private const val CARD_ID = "daily_discovery_2"
    private const val FOOTER_CARD_ID = "dd_footer"
    var enabled = false
        internal set

    val callback = DailyDiscoveryCallback()
    private val visibleIndexSet = mutableSetOf<Int>()
    private val itemCardCellLazy: DDItemCardCell by lazy {
        checkNotNull(DSLDataLoader.leego.engine).componentFactory.getCell("daily_discovery_1") as DDItemCardCell
    }

    fun getRecyclerView(): RecyclerView? {
        return DSLDataLoader.leego.engine?.contentView
    }

    fun getItemCardCell(): DDItemCardCell {
        return itemCardCellLazy
    }

    /**
     * A single no_item_found item is moved out of items into a footer card, so the grid card is
     * left empty.
     */
    fun appendFooterIfEmpty(allCells: JSONArray, serverData: JSONObject?) {
        val arr = getItemsArray(serverData)
        if (arr == null || arr.length() == 0) {
            allCells.put(buildFooterContainer(DailyDiscoveryConfig.getDefaultFooterItem(), serverData?.optJSONObject("style")))
        } else if (arr.length() == 1) {
            val obj = arr.optJSONObject(0)
            if ("daily_discovery_no_item_found" == obj.optString("type")) {
                arr.remove(0)
                allCells.put(buildFooterContainer(obj, serverData?.optJSONObject("style")))
            }
        }
    }

    fun getDailyDiscoveryCells(): JSONArray {
        val engine = DSLDataLoader.leego.engine ?: return JSONArray()
        val card = (engine.contentView.adapter as GroupBasicAdapter<*, *>).getCardById(CARD_ID) ?: return JSONArray()
        val array = JSONArray()
        card.cells.forEach {
            array.put(it.extras)
        }
        return array
    }

    fun isDailyDiscoveryCell(cell: BaseCell<*>): Boolean {
        return cell.parent?.id == CARD_ID
    }

    fun getCardRelativeIndex(absoluteCellIndex: Int): Int {
        val engine = DSLDataLoader.leego.engine ?: return -1
        val newNativeCardPos = engine.getCardRange(engine.getCardById(CARD_ID)).lower
        val index = absoluteCellIndex - newNativeCardPos
        // Positions before the card clamp to 0 rather than going negative.
        return if (index < 0) 0 else index
    }

    fun getAbsoluteIndex(cellPosition: Int): Int {
        val adapter = getRecyclerView()?.adapter as? GroupBasicAdapter<*, *> ?: return -1
        val range = adapter.getCardRange(adapter.getCardById(CARD_ID))
        val index = range.lower + cellPosition
        // Clamps to the last cell of the card; e.g. range 10..20 and position 15 gives 20 - 1 =
        // 19.
        return if (index > range.upper - 1) range.upper - 1 else index
    }

    fun getVisibleIndices(startIndex: Int, rv: RecyclerView): List<Int> {
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return emptyList()
        val first = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        var start = -1
        if (first != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION && first <= end) {
            for (pos in first..end) {
                val child = layoutManager.findViewByPosition(pos)

                // Views whose bottom is within the top 97dp are treated as covered and are not
                // counted as visible.
                if (child != null && child.bottom > DensityUtils.dpToPx(97)) {
                    start = pos
                    break
                }
            }
        }
        val range = if (start == -1) IntRange.EMPTY else start..end
        // Starting at max(startIndex, first), indices already reported are not returned again.
        return if (range.isEmpty()) emptyList() else (max(startIndex, range.first)..range.last).toList()
    }

    fun setItems(jsonArray: JSONArray, serverData: JSONObject?) {
        serverData?.put("items", jsonArray)
    }

    fun getItemsArray(jsonObject: JSONObject?): JSONArray? {
        return jsonObject?.optJSONArray("items")
    }

    fun runWhenIdle(runnable: Runnable) {
        val contentView = getRecyclerView() ?: return
        // On the main thread it runs at once only when idle and not computing layout; otherwise it
        // is posted so the adapter is not changed mid-scroll or mid-layout.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (contentView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !contentView.isComputingLayout) {
                runnable.run()
            } else {
                AppTimeUtils.mainHandler().post(runnable)
            }
        } else {
            AppTimeUtils.runOnMain(runnable)
        }
    }

    fun isRetreatOnScreen(pos: Int): Boolean {
        val list = RetreatPositionTracker.retreatPositions
        if (list.isEmpty()) {
            return false
        }
        // Rounds down to the start of a two-column row, then looks two rows up and down; e.g. pos
        // 7 gives 6, searching 2..11.
        val normalizePosition = pos / 2 * 2
        val searchStart = normalizePosition - 2 * 2
        val searchEnd   = normalizePosition + 2 * 2 + 1
        var hasRetreatOnScreen = false
        synchronized(list) {
            var idx = list.binarySearch(searchStart)
            // binarySearch returns -(insertion point) - 1 when missing, so this yields the first
            // entry at or above searchStart; the list must be sorted.
            if (idx < 0) idx = -idx - 1
            hasRetreatOnScreen = idx < list.size && list[idx] <= searchEnd
            HomepageLogUtil.log("RETREAT, isRetreatOnScreen called: click position:$pos result:$hasRetreatOnScreen")
            return hasRetreatOnScreen
        }
    }

    fun updateFooter(items: JSONObject, styleData: JSONObject?) {
        val engine = DSLDataLoader.leego.engine ?: return
        val footerCard = engine.getCardById(FOOTER_CARD_ID) ?: run {
            val allGroups = engine.allGroups ?: return
            val insertIndex = allGroups.indexOf((getRecyclerView()?.adapter as GroupBasicAdapter<*, *>)
                .getCardById(CARD_ID) ?: return)
            val footCard = DSLDataLoader.leego.engine!!.parseSingleData(buildFooterContainer(items, styleData)) as Card
            runWhenIdle { engine.addCard(footCard, insertIndex + 1) }
            return
        }
        // Skips the rebuild when the items are equal to the current first cell.
        if (items.equals(footerCard.cells.firstOrNull())) return
        val footCard = DSLDataLoader.leego.engine!!.parseSingleData(buildFooterContainer(items, styleData)) as Card
        runWhenIdle { engine.replaceCard(footerCard, footCard) }
    }

    fun updateDailyDiscoveryCells(jsonArray: JSONArray, retreatPositions: ArrayList<Int>) {
        val engine = DSLDataLoader.leego.engine ?: return
        val adapter = getRecyclerView()?.adapter as GroupBasicAdapter<*, *>
        val cards = engine.parseComponent(jsonArray)
        val ddCard = (getRecyclerView()?.adapter as GroupBasicAdapter<*, *>).getCardById(CARD_ID) ?: return
        if (jsonArray.length() == 1) {
            val obj = jsonArray.optJSONObject(0)
            if ("daily_discovery_no_item_found" == obj?.optString("type")) {
                runWhenIdle {
                    ddCard.addAll(jsonArray)
                    ddCard.notifyDataChange()
                }
                return
            }
        }
        runWhenIdle {
            val oldCells = ddCard.cells
            // Aligns the new cells to the tail of the old ones; e.g. 10 old and 4 new cells
            // replace old indices 6..9.
            val sizeDif = oldCells.size - cards.size
            cards.forEachIndexed { index, cell ->
                val i = index + sizeDif
                // retreated positions keep their current cell
                if (i in retreatPositions) return@forEachIndexed
                // New cells with no matching old index are dropped, never added.
                if (i in oldCells.indices) {
                    engine.replace(oldCells[i], cell)
                }
            }
            ddCard.notifyDataChange()
        }
    }

    private fun buildFooterContainer(items: JSONObject, styleData: JSONObject?): JSONObject {
        val container = JSONObject().put("type", "container-oneColumn").put("id", FOOTER_CARD_ID)
        val itemsArray = JSONArray().apply { put(items) }
        container.put("items", itemsArray)

        styleData?.also { styleData ->
            val style = JSONObject()
            style.put("backgrounds", styleData.optJSONArray("backgrounds"))
            // Only the top padding is set to 8.
            style.put("padding", JSONArray(arrayOf(8, 0, 0, 0)))
            container.put("style", style)
        }

        return container
    }

    private fun fadeIn(view: View, duration: Long) {
        view.animate().cancel()
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).withEndAction {
            // Status 1 marks a view hidden for a pending fade-in; the view is shown only if still
            // flagged when the animation ends.
            if (view.getTag(R.id.custom_tag_id_status_code) == 1) {
                view.setTag(R.id.custom_tag_id_status_code, 0)
                view.visibility = View.VISIBLE
            }
        }.start()
    }

    class DailyDiscoveryCallback : BaseCardCallback<BaseCell<*>> {

        /**
         * 自定义 RecyclerView.ItemDecoration
         */
        @Nullable
        override fun createItemDecoration(context: Context?): ItemDecoration? {
            return object : ItemDecoration() {
                override fun getItemOffsets(
                    rect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if (view.visibility == View.GONE) {
                        // Gone views get zero offsets so they leave no gap.
                        rect[0, 0, 0] = 0
                        return
                    }
                    rect.bottom = DensityUtils.dpToPx(DDItemCardCell.BOTTOM_OFFSET)
                    val adapter =
                        parent.adapter
                    if (adapter is GroupBasicAdapter<*, *>) {
                        adapter.getCardByPos(parent.getChildAdapterPosition(view))
                            ?.also { center ->
                                when (parent.getChildAdapterPosition(view)) {
                                    0 -> rect[0, 0, 8] = DensityUtils.dpToPx(2)
                                    center.cellCount - 1 -> {
                                        rect[DensityUtils.dpToPx(DDItemCardCell.LEFT_OFFSET), 0, DensityUtils.dpToPx(DDItemCardCell.RIGHT_OFFSET)] =
                                            DensityUtils.dpToPx(DDItemCardCell.BOTTOM_OFFSET)
                                    }
                                    else -> rect[0, 0, 0] = DensityUtils.dpToPx(2)
                                }
                            }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            // 获取第一个可见view的位置
            val firstChildPosition: Int
            if (layoutManager != null) {
                firstChildPosition = layoutManager.findFirstVisibleItemPosition()
                // 获取最后一个可见view的位置
                val lastChildPosition = layoutManager.findLastVisibleItemPosition()
                val ddCard =
                    (recyclerView.adapter as GroupBasicAdapter<*, *>).getCardById(CARD_ID)
                        ?: return
                val centerCardLeftPosition = ddCard.adapter
                    .getCardRange(ddCard).lower + ddCard.cellCount - 1
                val centerCardRightPosition = ddCard.adapter
                    .getCardRange(ddCard).lower
                // Adjusts only while both ends of the card lie inside the visible range.
                if (centerCardLeftPosition < firstChildPosition || centerCardRightPosition > lastChildPosition) {
                    return
                }
                var lastView: View?
                val positionInGroup =
                    firstChildPosition - ddCard.adapter.getCardRange(ddCard).lower
                if (positionInGroup == ddCard.cellCount - 1) {
                    lastView = layoutManager.findViewByPosition(firstChildPosition)
                } else {
                    lastView =
                        layoutManager.findViewByPosition(ddCard.adapter
                            .getCardRange(ddCard).upper - 1)
                    if (lastView == null) return
                    lastView.visibility = View.VISIBLE
                }
                if (lastView == null) return
                // Space left to the right of the last visible cell, used as the card's start
                // offset.
                val offsetStart = recyclerView.width - (lastView.left + lastView.width)
                val offsetSpace = if (ddCard.cellCount > 1) {
                    DensityUtils.dpToPx(2)
                } else {
                    recyclerView.width - (lastView.left + lastView.width)
                }
                ddCard.setStart(offsetStart)
                ddCard.setSpace(offsetSpace)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val hadAttached = layoutManager.findLastVisibleItemPosition()
                    for (i in 0..hadAttached) {
                        val view = layoutManager.findViewByPosition(i)
                        if (view != null && TextUtils.equals(
                                getViewCardId(view),
                                CARD_ID
                            )
                        ) {
                            // Clears the pending fade-in flag on daily discovery views once
                            // scrolling stops.
                            view.setTag(R.id.custom_tag_id_status_code, 0)
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Boolean) {
            if (newState) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val hadAttached = layoutManager.findLastVisibleItemPosition()
                    for (i in 0..hadAttached) {
                        val view = layoutManager.findViewByPosition(i)
                        if (view != null && TextUtils.equals(
                                getViewCardId(view),
                                CARD_ID
                            )
                        ) {
                            // Gone views become invisible and flagged before fading in, so the end
                            // action makes them visible.
                            if (view.visibility == View.GONE) {
                                if (getCellView(view) != null) {
                                    view.visibility = View.INVISIBLE
                                    view.setTag(R.id.custom_tag_id_status_code, 1)
                                    getCellView(view)!!.setAlpha(0f)
                                    getCellView(view)!!.animate().alpha(1f).setDuration(500).start()
                                }
                                fadeIn(view, 500)
                            } else if (view.getTag(R.id.custom_tag_id_status_code) == 1) {
                                fadeIn(view, 500)
                            }
                        }
                    }
                }
            }
        }

        override fun onTouch(v: View?, event: MotionEvent, recyclerView: RecyclerView) {
            if (MotionEvent.ACTION_POINTER_DOWN == event.actionMasked) {
                // A second finger down stops parents from intercepting, keeping multi-touch inside
                // the list.
                recyclerView.requestDisallowInterceptTouchEvent(true)
            }
        }
        @Nullable
        private fun getCellView(view: View): View? {
            return view.findViewById(R.id.daily_discovery_1)
        }

        private fun getViewCardId(view: View?): String? {
            return view?.getTag(com.dalveren.app.biz.home.ui.home.native_home.R.id.custom_tag_id_card_id) as? String
        }

    }
}
