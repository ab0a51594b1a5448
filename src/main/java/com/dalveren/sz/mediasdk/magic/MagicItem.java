/*
 * Holds an immutable pair of magic id and panel position. Both are fixed by the constructor and
 * have getters only.
 */
package com.dalveren.sz.mediasdk.magic;

/**
 * One magic of the effect panel as its load reports name it: its id and its position in the panel.
 */
public class MagicItem {
    private final String magicId;
    private final int position;

    public MagicItem(String magicId, int position) {
        this.magicId = magicId;
        this.position = position;
    }

    public String getMagicId() {
        return magicId;
    }

    public int getPosition() {
        return position;
    }
}
