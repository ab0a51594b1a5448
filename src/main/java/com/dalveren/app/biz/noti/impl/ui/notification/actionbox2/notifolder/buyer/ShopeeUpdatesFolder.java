package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Shopee updates folder; title and folder id both use "shopee_updates".
 */
public final class ShopeeUpdatesFolder extends BuyerFolder {
  public static final ShopeeUpdatesFolder INSTANCE = new ShopeeUpdatesFolder();

  public static final String typeKey = "shopee_updates";

  @NotNull
  @Override
  public String getTitle() {
    return "shopee_updates";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 6;
  }

  /**
   * Returns the label string resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_shopee_updates;
  }
}
