/*
 * Each test builds a list node and its native host inside a Robolectric activity and feeds it a
 * JSON layout model. It then polls the host's recycler until the expected cells appear, reading
 * each cell by the key tag set on it. Polling advances the main looper one 16 ms frame at a time
 * and runs the pending frame-commit callbacks through a reflective handle. The tests cover cell
 * placement, scrolling and the viewport's offset, a scroll request through the node's call
 * interface, the load-more footer and overlay sizes, and creation through the component registry
 * behind a runtime switch.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.SraComponents
import com.dalveren.dre.sra.container.recycler.runTheDreStart
import com.dalveren.dre.sra.utils.RecyclerConfigs
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.render.v3.DREComponentRegistry
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.vn.R
import com.ixtefen.reactpush.usage.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The list node builds its native host, and a page's update runs through the V1 protocol facade,
 * the command processor and the host's presentation until the host's recycler shows the cells.
 */
@RunWith(RobolectricTestRunner::class)
class RecyclerNodeTest {
    @Test
    fun updateIsShownByTheHostsRecycler() {
        // A full-height host, since the three-cell wait below needs all of MODEL on screen
        // together.
        val (node, host) = showNode(ViewGroup.LayoutParams.MATCH_PARENT)

        node.update(MODEL)
        val recycler = findRecycler(host)
        val shown = awaitShownKeys(recycler) { it.size == 3 }
        assertEquals(listOf("head", "a", "b"), shown)
        // The layout manager puts each cell at its placement: the two-column cells share a row
        // below the banner, side by side.
        val cells = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .associateBy { it.getTag(R.id.DRE_ITEM_KEY) as? String }
        val a = cells.getValue("a")
        val b = cells.getValue("b")
        // A shared top puts a and b in one row, and right edge meeting left edge puts them side by
        // side. A at or below the banner's bottom puts the row under it.
        assertEquals(a.top, b.top)
        assertTrue(a.top >= cells.getValue("head").bottom)
        assertEquals(a.right, b.left)
        node.destroy()
    }

    @Test
    fun scrollingMovesTheWindowAndStopsAtTheContentEnd() {
        val (node, host) = showNode(400)
        // Twenty one-column banners, c0 to c19, each styled 100 high in a single section, so the
        // content is twenty cell heights tall.
        val model = (0 until 20).joinToString(",", "[{\"type\":\"container-oneColumn\",\"items\":[", "]}]") {
            "{\"dreKey\":\"c$it\",\"type\":\"banner\",\"style\":{\"height\":100}}"
        }
        node.update(model)
        val recycler = findRecycler(host)
        val first = awaitShownKeys(recycler) { it.isNotEmpty() }
        assertEquals("c0", first.first())
        // The cell height is read from the laid-out view rather than the style, so the arithmetic
        // below holds whatever unit the style's 100 becomes.
        val cellHeight = recycler.getChildAt(0).height
        assertTrue(cellHeight > 0 && first.size < 20)

        // Cells scrolled past leave the recycler and the next ones come in at their offset.
        recycler.scrollBy(0, cellHeight * 2 + cellHeight / 2)
        val moved = awaitShownKeys(recycler) { it.firstOrNull() == "c2" }
        assertEquals("c2", moved.first())
        // With a 100-pixel cell the scroll is 250: c0 and c1 are gone, c2's top sits 50 above the
        // padding edge, and the viewport offset reads 250.
        assertEquals(-cellHeight / 2, recycler.getChildAt(0).top - recycler.paddingTop)
        assertEquals(cellHeight * 2 + cellHeight / 2, host.viewportController.scrollOffsetY())

        // A scroll past the end stops with the last cell at the bottom.
        recycler.scrollBy(0, cellHeight * 100)
        val end = awaitShownKeys(recycler) { it.lastOrNull() == "c19" }
        assertEquals("c19", end.last())
        assertEquals(false, recycler.canScrollVertically(1))
        // The clamped offset is content height minus recycler height. With 100-pixel cells and a
        // 400-pixel recycler that is 2000 - 400 = 1600.
        assertEquals(cellHeight * 20 - recycler.height, host.viewportController.scrollOffsetY())

        // A page's scroll to a cell runs through the protocol facade and settles with the cell on top.
        val answers = mutableListOf<Any?>()
        // All three promise answers append to one list, so a single null resolve shows up as
        // exactly [null].
        node.call("scrollToDisplayItem", DREArray(listOf<Any>("c5")), object : DREPromise {
            override fun resolve(value: Any?) { answers += value }
            override fun reject(error: Throwable?) { answers += error }
            override fun reject(code: String?, message: String?) { answers += code }
        })
        val target = awaitShownKeys(recycler) { it.firstOrNull() == "c5" }
        assertEquals(listOf<Any?>(null), answers)
        assertEquals("c5", target.first())
        // C5 on top means five cells scrolled past, which is 500 with 100-pixel cells.
        assertEquals(cellHeight * 5, host.viewportController.scrollOffsetY())
        node.destroy()
    }

    @Test
    fun theFooterAndTheOverlayAreMeasuredToTheViewport() {
        val (node, host) = showNode(400)
        node.update(MODEL)
        val recycler = findRecycler(host)
        awaitShownKeys(recycler) { it.size == 3 }
        // A page's load more shows the footer below the cells; the overlay comes after it.
        node.call("registerInfiniteScrollingAction", DREArray(listOf<Any>(IVVCallback { }, 0)), object : DREPromise {
            override fun resolve(value: Any?) {}
            override fun reject(error: Throwable?) {}
            override fun reject(code: String?, message: String?) {}
        })
        // Here the predicate ignores the keys and waits for five children: the three cells, the
        // footer at adapter position 3 and the overlay at 4.
        awaitShownKeys(recycler) { recycler.childCount == 5 }
        val byPosition = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .associateBy { recycler.getChildAdapterPosition(it) }
        // Children are looked up by adapter position, which puts the footer right after the three
        // cells and the overlay after it.
        val footer = byPosition.getValue(3)
        val overlay = byPosition.getValue(4)
        assertEquals(recycler.width, footer.measuredWidth)
        assertEquals(recycler.width, overlay.measuredWidth)
        assertEquals(recycler.height, overlay.measuredHeight)
        node.destroy()
    }

    @Test
    @Config(shadows = [ShadowMMKV::class])
    fun theDreStartRegistersTheListThatAPageNames() {
        DRERuntimeSwitch.setConfig("sra_recycler_v2", "on")
        runTheDreStart()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The renderer makes a template node of the registered type in the page's context.
        val node = DREComponentRegistry.create(SraComponents.RECYCLER, VafContext(activity)) as SraRecyclerVNodeV2
        DRERuntimeSwitch.setConfig("sra_recycler_v2", null)
        node.createNativeView(activity)
        val host = node.nativeView as SraRecyclerNViewV2
        activity.setContentView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (node as IExtendViewInvoker).call("setLayoutModelArray", DREArray(listOf<Any>(MODEL)), object : DREPromise {
            override fun resolve(value: Any?) {}
            override fun reject(error: Throwable?) {}
            override fun reject(code: String?, message: String?) {}
        })
        assertEquals(listOf("head", "a", "b"), awaitShownKeys(findRecycler(host)) { it.size == 3 })
        node.destroy()
    }

    /** A node made as the renderer makes it, its native host shown in an activity. */
    private fun showNode(heightPx: Int): Pair<SraRecyclerVNodeV2, SraRecyclerNViewV2> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val node = SraRecyclerVNodeV2(VafContext(activity), RecyclerConfigs.RecyclerV2Config())
        node.createNativeView(activity)
        val host = node.nativeView as SraRecyclerNViewV2
        activity.setContentView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx))
        return node to host
    }

    private fun awaitShownKeys(recycler: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        var keys = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by one 16 ms frame and then runs the captured
            // frame-commit callbacks. captureFrameCommitCallbacks hands them back and clears them,
            // or gives null when none are pending, hence the safe call.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            // The renderer's part: the frame drawn is committed (the test's windows commit none).
            @Suppress("UNCHECKED_CAST")
            (CAPTURE_FRAME_COMMITS.invoke(recycler.viewTreeObserver) as List<Runnable>?)?.forEach(Runnable::run)
            // Children without a string key tag are left out, so the list holds only keyed cells
            // in child order.
            keys = (0 until recycler.childCount).mapNotNull { index ->
                val child = recycler.getChildAt(index)
                child.getTag(R.id.DRE_ITEM_KEY) as? String
            }
            // Returning as soon as the predicate holds keeps a passing test from waiting out the
            // twenty-second deadline.
            if (done(keys)) return keys
            Thread.sleep(10)
        }
        // On timeout the last keys are returned rather than an error, so the caller's assertion
        // shows what was actually on screen.
        return keys
    }

    /**
     * Depth-first search. A non-ViewGroup child is skipped. A subtree without a recycler throws
     * from first(), and runCatching turns that into null. If no branch has one, the outermost
     * first() throws NoSuchElementException.
     */
    private fun findRecycler(view: View): RecyclerView =
        if (view is RecyclerView) view
        else (0 until (view as ViewGroup).childCount).asSequence()
            .mapNotNull { index -> (view.getChildAt(index) as? ViewGroup)?.let { runCatching { findRecycler(it) }.getOrNull() } }
            .first()

    private companion object {
        val CAPTURE_FRAME_COMMITS = ViewTreeObserver::class.java.getDeclaredMethod("captureFrameCommitCallbacks")
            .apply { isAccessible = true }
        // Two sections: a one-column banner, head, 50 high, then a two-column section with cards a
        // and b, 100 each, so the shown order is head, a, b.
        const val MODEL = "[" +
            "{\"type\":\"container-oneColumn\",\"items\":[{\"dreKey\":\"head\",\"type\":\"banner\",\"style\":{\"height\":50}}]}," +
            "{\"type\":\"container-twoColumn\",\"items\":[" +
            "{\"dreKey\":\"a\",\"type\":\"card\",\"style\":{\"height\":100}}," +
            "{\"dreKey\":\"b\",\"type\":\"card\",\"style\":{\"height\":100}}]}]"
    }
}
