package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the inherited "seller_updates_tab" tab key; group and folder key are both
 * "seller_listing".
 */
public final class SellerListingFolder extends SellerFolder {
    @NotNull
    public static final SellerListingFolder INSTANCE = new SellerListingFolder();

    @Override
    public int getType() {
        return 20;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_listing;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_listing";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_listing";
    }
}
