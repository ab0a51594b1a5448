package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits the seller tab key; group and folder key are both "seller_shopee_updates", type 24.
 */
public final class SellerShopeeUpdatesFolder extends SellerFolder {
    @NotNull
    public static final SellerShopeeUpdatesFolder INSTANCE = new SellerShopeeUpdatesFolder();

    @Override
    public int getType() {
        return 24;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_shopee_updates;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_shopee_updates";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_shopee_updates";
    }
}
