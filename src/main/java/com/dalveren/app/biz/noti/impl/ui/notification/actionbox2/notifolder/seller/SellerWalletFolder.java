package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Group key "seller_wallet_updates" differs from folder key "seller_wallet".
 */
public final class SellerWalletFolder extends SellerFolder {
    @NotNull
    public static final SellerWalletFolder INSTANCE = new SellerWalletFolder();

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public int getTitleRes() {
        return R.string.sp_noti_seller_wallet;
    }

    @Override
    @NotNull
    public String getGroupKey() {
        return "seller_wallet_updates";
    }

    @Override
    @NotNull
    public String getFolderKey() {
        return "seller_wallet";
    }
}
