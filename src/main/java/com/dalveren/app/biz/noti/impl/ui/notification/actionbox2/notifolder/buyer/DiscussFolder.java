package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Discussion folder; overrides the shared buyer folder name with an empty string.
 */
public final class DiscussFolder extends BuyerFolder {

  public static final String typeKey = "discuss_messages";

  public static final DiscussFolder INSTANCE = new DiscussFolder();

  public static final String emptyKey = "";

  @NotNull
  @Override
  public String getTitle() {
    return "discuss_messages";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  /**
   * Returns the empty key instead of the buyer tab key.
   */
  @NotNull
  @Override
  public String getFolderName() {
    return emptyKey;
  }

  @Override
  public int getIconRes() {
    return 12;
  }

  @Override
  public int getBadgeCount() {
    return R.string.sp_label_discuss_messages;
  }
}
