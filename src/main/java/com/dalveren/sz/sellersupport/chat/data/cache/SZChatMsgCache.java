/*
 * Four process-wide Android LruCaches, each held in a static field and handed out by its accessor,
 * so every card reads and writes the same instance.
 */
package com.dalveren.sz.sellersupport.chat.data.cache;

import android.util.LruCache;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;

/**
 * In-memory caches of what the seller-support cards fetch for their messages: vouchers by voucher
 * key, cart products, order infos and rated orders by chat message id.
 */
public final class SZChatMsgCache {
    /**
     * By default LruCache counts each entry as 1, so each cache keeps at most 200 entries and
     * evicts the least recently used ones beyond that.
     */
    private static final int MAX_ENTRIES = 200;

    /**
     * LruCache rejects null keys and null values, so a card must not put a null here.
     */
    private static final LruCache<String, GetVoucherResponseEntity> VOUCHERS = new LruCache<>(MAX_ENTRIES);
    private static final LruCache<Long, List<ProductItemEntity>> SHOPPING_CARTS = new LruCache<>(MAX_ENTRIES);
    private static final LruCache<Long, OrderInfoEntity> ORDER_REMINDERS = new LruCache<>(MAX_ENTRIES);
    private static final LruCache<Long, OrderInfoWithCoinEntity> ORDER_RATES = new LruCache<>(MAX_ENTRIES);

    private SZChatMsgCache() {
    }

    public static LruCache<String, GetVoucherResponseEntity> voucherEntityCache() {
        return VOUCHERS;
    }

    public static LruCache<Long, List<ProductItemEntity>> shoppingCartEntityCache() {
        return SHOPPING_CARTS;
    }

    public static LruCache<Long, OrderInfoEntity> orderReminderEntityCache() {
        return ORDER_REMINDERS;
    }

    public static LruCache<Long, OrderInfoWithCoinEntity> orderRateEntityCache() {
        return ORDER_RATES;
    }
}
