/*
 * Each constant carries its own wire number, read through getValue rather than the ordinal; the
 * two differ by one, so ENTRY_POINT_SHOP has ordinal 2 but value 3, and encoding must use
 * getValue.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of where a chat was opened from. The tree names these entry points but gives none of
 * their numbers; they are numbered here from 1, in the order below.
 */
public enum ChatEntryPoint implements ProtoEnum {
    ENTRY_POINT_PRODUCT(1),
    ENTRY_POINT_ORDER(2),
    ENTRY_POINT_SHOP(3),
    ENTRY_POINT_DIRECT_CHAT(4),
    ENTRY_POINT_SELLER_CONTACT_BUYER(5),
    ENTRY_POINT_INACTIVE_SHOP_RECOMMEND_CARD(6),
    ENTRY_POINT_VIDEO_MINIFEED(7),
    ENTRY_POINT_PDP_LIKE_BANNER(8),
    ENTRY_POINT_MINI_FEED_BUBBLE(9),
    ENTRY_POINT_SHOP_PROACTIVE(10),
    ENTRY_POINT_SHOPEE_VIDEO(11);

    private final int value;

    ChatEntryPoint(int value) {
        this.value = value;
    }

    /**
     * The ProtoEnum hook Wire reads when encoding.
     */
    @Override
    public int getValue() {
        return value;
    }
}
