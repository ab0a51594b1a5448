package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer;

import com.dalveren.app.application.launch.mainthread.work.RegionHelper;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Its folder id "finance_updates" is the same text as FinanceUpdatesV2Folder's title.
 */
public final class PayLaterFolder extends BuyerFolder {
  public static final PayLaterFolder INSTANCE = new PayLaterFolder();

  public static final String typeKey = "finance_updates";

  @NotNull
  @Override
  public String getTitle() {
    return "shopee_paylater";
  }

  @NotNull
  @Override
  public String getFolderId() {
    return typeKey;
  }

  @Override
  public int getIconRes() {
    return 13;
  }

  /**
   * Picks a label by country: TH, TW and PH get their own strings, and any other code gets the
   * generic one.
   */
  @Override
  public int getBadgeCount() {
    String countryCode = RegionHelper.getCountryCode();
    // A null country code makes this string switch throw a NullPointerException.
    switch (countryCode) {
      case "TH":
        return R.string.sp_label_pay_later_updates_TH;
      case "TW":
        return R.string.sp_label_pay_later_updates_TW;
      case "PH":
        return R.string.sp_label_pay_later_updates_PH;
      default:
        return R.string.sp_label_pay_later_updates;
    }
  }
}
