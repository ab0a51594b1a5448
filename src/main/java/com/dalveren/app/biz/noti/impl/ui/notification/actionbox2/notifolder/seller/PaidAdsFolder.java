package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Its group key "marketing_center" differs from its folder key "paid_ads".
 */
public final class PaidAdsFolder extends SellerFolder {
    @NotNull
    public static final PaidAdsFolder INSTANCE = new PaidAdsFolder();

    @Override
    public int getType() {
        return 9;
    }

    @Override
    @NotNull
    public String getTabKey() {
        // Empty, unlike SellerFolder's default "seller_updates_tab".
        return "";
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_paid_ads;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "marketing_center";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "paid_ads";
    }
}
