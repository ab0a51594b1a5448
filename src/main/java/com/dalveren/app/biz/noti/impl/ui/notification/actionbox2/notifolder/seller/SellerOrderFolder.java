package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits the seller tab key; group and folder key are both "seller_order_updates", type 17.
 */
public final class SellerOrderFolder extends SellerFolder {
    @NotNull
    public static final SellerOrderFolder INSTANCE = new SellerOrderFolder();

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_order;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_order_updates";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_order_updates";
    }
}
