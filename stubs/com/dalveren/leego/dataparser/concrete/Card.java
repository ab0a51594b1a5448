package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the leego (Tangram-style) engine's card (the engine is not in the tree): a group of
 * cells under one id, laid out one after another.
 */
public class Card {
    public String id;
    public String stringType;
    public final List<BaseCell<?>> cells = new ArrayList<>();

    // The group adapter's members (the home feed): the engine and adapter that show the card, its
    // cell count, its cells added from JSON, and its layout's start offset and space between cells.
    public com.dalveren.leego.TangramEngine engine;
    public com.dalveren.leego.core.adapter.GroupBasicAdapter<?, ?> adapter;
    private int start;
    private int space;

    public int getCellCount() {
        return cells.size();
    }

    public void addAll(org.json.JSONArray items) {
        for (int i = 0; items != null && i < items.length(); i++) {
            BaseCell<?> cell = engine.parseCell(this, items.optJSONObject(i));
            if (cell != null) {
                cells.add(cell);
            }
        }
    }

    public void notifyDataChange() {
        engine.notifyCardsChanged();
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
