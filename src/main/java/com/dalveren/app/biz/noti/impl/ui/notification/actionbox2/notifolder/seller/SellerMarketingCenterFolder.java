package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Inherits the "seller_updates_tab" tab key; its group and folder key match, unlike
 * PaidAdsFolder's "marketing_center".
 */
public final class SellerMarketingCenterFolder extends SellerFolder {
    @NotNull
    public static final SellerMarketingCenterFolder INSTANCE = new SellerMarketingCenterFolder();

    @Override
    public int getType() {
        return 22;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_marketing_center;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_marketing_center";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_marketing_center";
    }
}
