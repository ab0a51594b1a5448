/*
 * Tests that ReplaceItemAction and RemoveItemAction edit the cards of the engine held on
 * DSLDataLoader's shared leego object, along with the list bound to it. The test builds a
 * TangramEngine with three one-cell cards and installs the engine and list into that shared
 * object. It then invokes the actions by list position and reads back card ids and adapter counts.
 * tearDown clears both fields so later tests start without them.
 */
package com.dalveren.app.biz.home.js;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.dataparser.concrete.Card;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's item actions change the home engine's cards (DSLDataLoader.leego) and its list. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {
    @After
    public void tearDown() {
        // The engine and list sit on a shared singleton, so leaving them set would carry this
        // test's objects into other tests run in the same process.
        DSLDataLoader.INSTANCE.getLeego().engine = null;
        DSLDataLoader.INSTANCE.getLeego().recyclerView = null;
    }

    @Test
    public void replaceAndRemoveActOnTheItemAtTheirListPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TangramEngine engine = new TangramEngine(context);
        // Every card's single item has type "t"; registering it maps that type to a plain View so
        // the engine can build the cells.
        engine.registerCell("t", View.class);
        RecyclerView list = new RecyclerView(context);
        engine.bindView(list);
        engine.setData(new JSONArray().put(card("a")).put(card("b")).put(card("c")));
        DSLDataLoader.INSTANCE.getLeego().engine = engine;
        DSLDataLoader.INSTANCE.getLeego().recyclerView = list;

        // Position 1 is the second card, "b". The replacement is parsed from a fresh card JSON
        // with id "n", so the order becomes a, n, c.
        new ReplaceItemAction(1, (Card) engine.parseSingleData(card("n"))).invoke(context);
        assertEquals("[a, n, c]", ids(engine));

        // Removing position 0 takes the cell out of the first card rather than removing the card.
        // The adapter goes from three items to two, and the first card stays with no cells.
        new RemoveItemAction(0).invoke(context);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, engine.getCards().get(0).cells.size());
        // A position past the list's end is logged, nothing changes.
        new RemoveItemAction(5).invoke(context);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Builds a container card with the given id and exactly one item of type "t", so each card
     * adds one list position.
     */
    private static JSONObject card(String id) throws Exception {
        return new JSONObject().put("id", id).put("type", "container")
                .put("items", new JSONArray().put(new JSONObject().put("type", "t")));
    }

    /**
     * Joins the card ids into a string such as "[a, n, c]", putting a separator before every id
     * except the first.
     */
    private static String ids(TangramEngine engine) {
        StringBuilder ids = new StringBuilder();
        for (Card card : engine.getCards()) {
            ids.append(ids.length() == 0 ? "" : ", ").append(card.id);
        }
        return "[" + ids + "]";
    }
}
