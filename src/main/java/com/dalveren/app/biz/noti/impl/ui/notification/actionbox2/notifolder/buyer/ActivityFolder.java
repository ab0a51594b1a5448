package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Activity folder; the type sent in the redirect is "activity".
 */
public final class ActivityFolder extends BuyerFolder {
  public static final ActivityFolder INSTANCE = new ActivityFolder();

  public static final String typeKey = "activity";

  @NotNull
  @Override
  public String getTitle() {
    return "activity";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 3;
  }

  /**
   * Despite the name, this returns a string resource for the label, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_activities;
  }
}
