package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits the seller tab key; group and folder key are both "seller_rating", type 18.
 */
public final class SellerRatingFolder extends SellerFolder {
    @NotNull
    public static final SellerRatingFolder INSTANCE = new SellerRatingFolder();

    @Override
    public int getType() {
        return 18;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_ratings;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_rating";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_rating";
    }
}
