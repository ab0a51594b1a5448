/*
 * Immutable body of the get_voucher call; Gson writes each public field under its own name, so
 * renaming one changes the JSON key.
 */
package com.dalveren.sz.sellersupport.chat.network.model;

/** Body of the voucher request; the user id is sent only for one-to-one chats. */
public class GetVoucherRequest {
    public final String shop_id;
    public final String voucher_code;
    public final String promotion_id;
    public final boolean is_group;
    /**
     * Boxed so it may be null; a default Gson then leaves the key out.
     */
    public final Long user_id;

    public GetVoucherRequest(String shopId, String voucherCode, String promotionId, boolean isGroup, Long userId) {
        this.shop_id = shopId;
        this.voucher_code = voucherCode;
        this.promotion_id = promotionId;
        this.is_group = isGroup;
        this.user_id = userId;
    }
}
