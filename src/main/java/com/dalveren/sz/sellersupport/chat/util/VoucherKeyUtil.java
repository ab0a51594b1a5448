/*
 * Example: promotion 42 and code ABC give "42_ABC"; a null promotion id or code appears as "null".
 */
package com.dalveren.sz.sellersupport.chat.util;

/** The cache key of a voucher: its promotion id and code, so messages sharing a voucher share it. */
public final class VoucherKeyUtil {
    private VoucherKeyUtil() {
    }

    public static String buildKey(Long promotionId, String voucherCode) {
        return promotionId + "_" + voucherCode;
    }
}
