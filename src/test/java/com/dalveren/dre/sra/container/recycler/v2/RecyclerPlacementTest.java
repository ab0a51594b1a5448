/*
 * Each test compiles a JSON layout model with SraRecyclerCompositeCompiler. It turns the
 * compiler's layout plan into placement input with SraRecyclerPlacementPlanner, then reads item
 * rects from the snapshot that SraRecyclerPlacementCache.beginAdapterTransaction returns for a
 * 1000 px wide list. Style sizes come out doubled in pixels: a height of 50 gives 100 px, and an
 * hGap of 10 gives 20 px. The asserted rects are worked out from that doubling, the gap and the
 * row breaks.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta;
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementCache;
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlanner;
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementSnapshot;
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's layout model is compiled into cards and cells and placed in rows at the list's width. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerPlacementTest {
    /**
     * The model has one banner in a one-column container, then three cards in a two-column
     * container with a 10 gap; card "c" is 40 high, so it is 80 px.
     */
    private static final String MODEL = "["
            + "{\"type\":\"container-oneColumn\",\"items\":[{\"dreKey\":\"head\",\"type\":\"banner\",\"style\":{\"height\":50}}]},"
            + "{\"type\":\"container-twoColumn\",\"style\":{\"hGap\":10},\"items\":["
            + "{\"dreKey\":\"a\",\"type\":\"card\",\"style\":{\"height\":100}},"
            + "{\"dreKey\":\"b\",\"type\":\"card\",\"style\":{\"height\":100}},"
            + "{\"dreKey\":\"c\",\"type\":\"card\",\"style\":{\"height\":40}}]}]";

    @Test
    public void layoutModelIsPlacedInColumnsAndRows() {
        SraRecyclerCompositeCompiler compiler = new SraRecyclerCompositeCompiler();
        SraRecyclerModel.Composition composition = compiler.compile(MODEL, 1L);
        // There are four items, one per dreKey (head, a, b, c); the two containers add none of
        // their own.
        assertEquals(4, composition.getNormalItems().size());

        SraRecyclerPlacementCache cache = new SraRecyclerPlacementCache();
        // The adapter transaction runs at a 1000 px width with an empty fact delta, and
        // getPlacement gives the snapshot it laid out.
        SraRecyclerPlacementSnapshot placement = cache.beginAdapterTransaction(
                new SraRecyclerPlacementCache.Input(
                        new SraRecyclerPlacementPlanner().compile(compiler.layoutPlan(composition),
                                SraRecyclerMeasurementStrategy.V1_COMPATIBLE),
                        2f, 1f, false),
                1000, PlacementFactDelta.Companion.getEMPTY()).getPlacement();

        Map<String, Rect> rects = placement.getItemRects();
        // The banner spans the full width, and its 50 height becomes 100 px.
        assertEquals(new Rect(0, 0, 1000, 100), rects.get("head"));
        // Two columns of (1000 - 20) / 2 px with a 20 px gap; the third cell starts the next row.
        assertEquals(new Rect(0, 100, 490, 300), rects.get("a"));
        // The right column starts after the left one and the gap: 490 + 20 = 510.
        assertEquals(new Rect(510, 100, 1000, 300), rects.get("b"));
        // The new row starts below the first card row, 100 + 200 = 300, and ends 80 px lower at
        // 380.
        assertEquals(new Rect(0, 300, 490, 380), rects.get("c"));
        // The content height is the bottom of the last row, 380, not the sum of all cell heights.
        assertEquals(380, placement.getContentHeightPx());

        // A model that is not an array of cards compiles to nothing.
        assertNull(compiler.compile("{\"type\":\"x\"}", 2L));
    }

    @Test
    public void flowItemThatExactlyFitsAfterTheGapStaysOnTheLine() {
        // Each tag is 245 wide, which is 490 px, and the 10 gap is 20 px, so the second tag fills
        // the line exactly to its end.
        String model = "[{\"type\":\"container-flow\",\"style\":{\"hGap\":10},\"items\":["
                + "{\"dreKey\":\"a\",\"type\":\"tag\",\"style\":{\"width\":245,\"height\":20}},"
                + "{\"dreKey\":\"b\",\"type\":\"tag\",\"style\":{\"width\":245,\"height\":20}}]}]";
        SraRecyclerCompositeCompiler compiler = new SraRecyclerCompositeCompiler();
        SraRecyclerModel.Composition composition = compiler.compile(model, 1L);

        SraRecyclerPlacementSnapshot placement = new SraRecyclerPlacementCache().beginAdapterTransaction(
                new SraRecyclerPlacementCache.Input(
                        new SraRecyclerPlacementPlanner().compile(compiler.layoutPlan(composition),
                                SraRecyclerMeasurementStrategy.V1_COMPATIBLE),
                        2f, 1f, false),
                1000, PlacementFactDelta.Companion.getEMPTY()).getPlacement();

        // 490 + 20 + 490 px is exactly the 1000 px width, so both tags share the first line.
        assertEquals(new Rect(510, 0, 1000, 40), placement.getItemRects().get("b"));
    }
}
