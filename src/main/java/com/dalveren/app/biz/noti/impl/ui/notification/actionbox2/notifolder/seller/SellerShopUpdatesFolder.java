package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Same title, group and folder key as SellerUpdatesFolder but type 14; the type alone tells the
 * two apart.
 */
public final class SellerShopUpdatesFolder extends SellerFolder {
    @NotNull
    public static final SellerShopUpdatesFolder INSTANCE = new SellerShopUpdatesFolder();

    @Override
    public int getType() {
        return 14;
    }

    @Override
    @NotNull
    public String getTabKey() {
        // Empty tab key replaces the inherited "seller_updates_tab".
        return "";
    }

    @Override
    public int getTitleRes() {
        return R.string.notification_shop_updates;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_updates";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_updates";
    }
}
