package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Social updates folder; title and folder id both use "social_updates".
 */
public final class SocialUpdatesFolder extends BuyerFolder {
  public static final SocialUpdatesFolder INSTANCE = new SocialUpdatesFolder();

  public static final String typeKey = "social_updates";

  @NotNull
  @Override
  public String getTitle() {
    return "social_updates";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 10;
  }

  /**
   * Returns the label string resource, not a count.
   */
  @Override
  public int getBadgeCount() {
    return R.string.sp_social_updates;
  }
}
