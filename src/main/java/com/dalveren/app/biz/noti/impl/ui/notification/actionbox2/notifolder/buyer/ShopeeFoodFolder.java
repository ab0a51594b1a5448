package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Has no typeKey constant; the folder id literal matches the title.
 */
public final class ShopeeFoodFolder extends BuyerFolder {
  public static final ShopeeFoodFolder INSTANCE = new ShopeeFoodFolder();

  @NotNull
  @Override
  public String getTitle() {
    return "shopee_food";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return "shopee_food";
  }

  @Override
  public int getIconRes() {
    return 35;
  }

  /**
   * Returns the label string resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_buyer_shopeefood;
  }
}
