package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.NotiFolder;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses that don't override this return "seller_updates_tab" as their tab key.
 */
public abstract class SellerFolder extends NotiFolder {
    @Override
    @NotNull
    public String getTabKey() {
        return "seller_updates_tab";
    }
}
