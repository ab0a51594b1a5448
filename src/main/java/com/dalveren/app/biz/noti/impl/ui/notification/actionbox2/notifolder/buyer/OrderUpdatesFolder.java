package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Order updates folder; title and folder id both use "order_updates".
 */
public final class OrderUpdatesFolder extends BuyerFolder {
  public static final OrderUpdatesFolder INSTANCE = new OrderUpdatesFolder();

  public static final String typeKey = "order_updates";

  @NotNull
  @Override
  public String getTitle() {
    return "order_updates";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 4;
  }

  /**
   * Returns the general notifications label resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_notifications;
  }
}
