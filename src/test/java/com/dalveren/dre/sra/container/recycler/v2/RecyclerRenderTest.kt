/*
 * The adapter gets a DreRenderPortImpl over a VafContext, a callback that records every Yoga
 * measurement with its item's stable key, and a layout function that gives every item the same 480
 * by 200 px root. The test loads the compiled items with a full replace plan, creates and binds
 * the holder at position 1, and then recycles it. Binding makes the port build the node, put it in
 * the holder's container, measure it and tag the container with the key; recycling clears the key
 * and the tag.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.widget.FrameLayout
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPortImpl
import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.vn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The list's adapter shows each cell of the committed snapshot in a container holding the
 * renderer's node for the cell, laid out at the cell's size, and gives the container back to the
 * render port when the holder is recycled.
 */
@RunWith(RobolectricTestRunner::class)
class RecyclerRenderTest {
    @Test
    fun cellsAreBoundThroughTheRenderPortAndReleasedOnRecycle() {
        val context = RuntimeEnvironment.getApplication()
        val vafContext = VafContext(context)
        val measured = mutableListOf<Pair<String, DreYogaMeasurement>>()
        // The layout function ignores its item, so card "b" is measured at 480 by 200 px.
        val adapter = SraRecyclerAdapter(
            renderPort = DreRenderPortImpl(vafContext),
            onYogaMeasurement = { item, measurement -> measured += item.stableKey to measurement },
            layoutForItem = { SraRecyclerAdapter.RenderRootLayout(480, 200, dreHeightPx = 200) },
        )
        val items = requireNotNull(SraRecyclerCompositeCompiler().compile(MODEL, 1L)).normalItems
        var dispatched = false
        // The replace plan covers every position from 0, and the dispatch callback sets the flag
        // that is checked next.
        adapter.replaceSnapshotAndDispatch(items, SraRecyclerDiffPlan.replace(0, items.size)) { dispatched = true }
        // The two cards "a" and "b" become two items.
        assertEquals(2, adapter.itemCount)
        assertEquals(true, dispatched)

        val parent = FrameLayout(context)
        // The view type is read for position 1, the same position that is bound next.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        val container = requireNotNull(holder.container)
        // Position 1 is card "b", and both the container's tag and the holder's key name it.
        assertEquals("b", container.getTag(R.id.DRE_ITEM_KEY))
        assertEquals("b", holder.currentBoundStableKey)
        // The cell's node was built from the item's data and shown in the container at its size.
        val node = requireNotNull(container.viewBase)
        assertSame(node.nativeView, container.innerView)
        assertEquals(listOf("b" to DreYogaMeasurement(480, 200)), measured)

        // Recycling clears the holder's bound key and the container's tag together.
        adapter.onViewRecycled(holder)
        assertNull(holder.currentBoundStableKey)
        assertNull(container.getTag(R.id.DRE_ITEM_KEY))
    }

    private companion object {
        /**
         * This model has two cards with titles and no style sizes, so the sizes come only from the
         * layout function.
         */
        const val MODEL = "[{\"type\":\"container-twoColumn\",\"items\":[" +
            "{\"dreKey\":\"a\",\"type\":\"card\",\"title\":\"first\"}," +
            "{\"dreKey\":\"b\",\"type\":\"card\",\"title\":\"second\"}]}]"
    }
}
