package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * The title "rating" differs from the folder id "rating_updates".
 */
public final class RatingUpdatesFolder extends BuyerFolder {
  public static final RatingUpdatesFolder INSTANCE = new RatingUpdatesFolder();

  public static final String typeKey = "rating_updates";

  @NotNull
  @Override
  public String getTitle() {
    // Used as the redirect type, separate from the folder id.
    return "rating";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 7;
  }

  @Override
  public int getBadgeCount() {
    return R.string.sp_ratings;
  }
}
