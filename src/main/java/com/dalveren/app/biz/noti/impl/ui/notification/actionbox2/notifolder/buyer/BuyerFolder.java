package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.NotiFolder;

import org.jetbrains.annotations.NotNull;

/**
 * Buyer folders share one folder name, the my_notifications_tab key, unless overridden.
 */
public abstract class BuyerFolder extends NotiFolder {

  @NotNull
  public final String tabKey = "my_notifications_tab";

  @NotNull
  @Override
  public String getFolderName() {
    return tabKey;
  }
}
