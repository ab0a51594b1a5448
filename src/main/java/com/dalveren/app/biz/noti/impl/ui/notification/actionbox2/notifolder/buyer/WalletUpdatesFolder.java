package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Wallet updates folder; title and folder id both use "wallet_updates".
 */
public final class WalletUpdatesFolder extends BuyerFolder {
  public static final WalletUpdatesFolder INSTANCE = new WalletUpdatesFolder();

  public static final String typeKey = "wallet_updates";

  @NotNull
  @Override
  public String getTitle() {
    return "wallet_updates";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 8;
  }

  /**
   * Returns the label string resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_wallet_updates;
  }
}
