package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits the seller tab key; group and folder key are both "seller_performance", type 23.
 */
public final class SellerPerformanceFolder extends SellerFolder {
    @NotNull
    public static final SellerPerformanceFolder INSTANCE = new SellerPerformanceFolder();

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_performance;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_performance";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_performance";
    }
}
