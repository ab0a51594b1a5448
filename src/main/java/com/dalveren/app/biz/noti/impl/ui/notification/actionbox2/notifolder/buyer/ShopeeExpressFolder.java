package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Shopee Express folder; title and folder id both use "shopee_express".
 */
public final class ShopeeExpressFolder extends BuyerFolder {
  public static final ShopeeExpressFolder INSTANCE = new ShopeeExpressFolder();

  public static final String typeKey = "shopee_express";

  @NotNull
  @Override
  public String getTitle() {
    return "shopee_express";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 40;
  }

  /**
   * Returns the label string resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_noti_spx_express;
  }
}
