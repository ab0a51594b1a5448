package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Group key "seller_return_and_refund" and folder key "seller_return_refund" differ; keep both
 * spellings as they are.
 */
public final class SellerRefundFolder extends SellerFolder {
    @NotNull
    public static final SellerRefundFolder INSTANCE = new SellerRefundFolder();

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_refund;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_return_and_refund";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_return_refund";
    }
}
