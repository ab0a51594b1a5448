/*
 * Gives each thing that can open the chat a fixed Int value, which the banner request sends as its
 * banner type so that the chat API answers with the banner for that trigger.
 */
package com.dalveren.app.biz.chat.impl.chat.banner.model

/**
 * What opened the chat, as the banner request's banner type: the chat API answers with the banner
 * of that trigger. The tree gives no numbers for them; they are numbered here in order, from 1.
 */
enum class BannerTriggerType(val value: Int) {
    /**
     * Values run from 1 upward in declaration order, so adding a trigger means giving it the next
     * unused number.
     */
    PRODUCT_BANNER_TRIGGER_BY_PDP(1),
    PRODUCT_BANNER_TRIGGER_BY_BOT_NOTIFY(2),
    BANNER_TRIGGER_BY_SHOP_PAGE_BANNER(3),
    PRODUCT_BANNER_TRIGGER_BY_INACTIVE_SHOP_RECOMMEND_CARD(4),
}
