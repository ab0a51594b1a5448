package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Shares group and folder key "seller_updates" and its title with SellerShopUpdatesFolder; only
 * the type (2) and the empty tab key differ.
 */
public final class SellerUpdatesFolder extends SellerFolder {
    @NotNull
    public static final SellerUpdatesFolder INSTANCE = new SellerUpdatesFolder();

    @Override
    public int getType() {
        return 2;
    }

    @Override
    @NotNull
    public String getTabKey() {
        // Overrides SellerFolder's "seller_updates_tab" with an empty tab key.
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
