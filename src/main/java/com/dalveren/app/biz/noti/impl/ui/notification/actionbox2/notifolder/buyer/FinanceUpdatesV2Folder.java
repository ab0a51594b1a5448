package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Its folder id ends in v2, but the title used in the redirect is "finance_updates".
 */
public final class FinanceUpdatesV2Folder extends BuyerFolder {
  public static final FinanceUpdatesV2Folder INSTANCE = new FinanceUpdatesV2Folder();

  public static final String typeKey = "finance_updates_v2";

  @NotNull
  @Override
  public String getTitle() {
    // Same title as PayLaterFolder's folder id; keep the two apart when matching by string.
    return "finance_updates";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 51;
  }

  @Override
  public int getBadgeCount() {
    return R.string.sp_noti_finance_updates;
  }
}
