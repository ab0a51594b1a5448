/*
 * A plain holder of four public fields filled from the answer, with getters for the title and the
 * voucher code only.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/** The voucher a voucher card shows, as the seller-support API answers it. */
public class GetVoucherResponseEntity {
    public long promotionid;
    public String voucher_code;
    public String title;
    public long end_time;

    public String getTitle() {
        return title;
    }

    public String getVoucherCode() {
        return voucher_code;
    }
}
