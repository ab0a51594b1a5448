package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * The title is singular "promotion" while the folder id is "promotions".
 */
public final class PromotionsFolder extends BuyerFolder {
  public static final PromotionsFolder INSTANCE = new PromotionsFolder();

  public static final String typeKey = "promotions";

  @NotNull
  @Override
  public String getTitle() {
    // This title goes into the redirect type, so it must stay as the receiver expects.
    return "promotion";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 1;
  }

  @Override
  public int getBadgeCount() {
    return R.string.sp_shopee_promotions;
  }
}
