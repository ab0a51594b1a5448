package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller;

import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.NotiFolder;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses that don't override this return "seller_updates_tab" as their tab key.
 * A seller folder names its icon code (type), label (title res), group and folder keys; the
 * NotiFolder contract reads them: the tab key is the folder name, the group key the folder id,
 * the folder key the title sent in the redirect, and the label res what buyer folders give as
 * their badge count.
 */
public abstract class SellerFolder extends NotiFolder {
    public abstract int getType();

    public abstract int getTitleRes();

    @NotNull
    public abstract String getGroupKey();

    @NotNull
    public abstract String getFolderKey();

    @NotNull
    public String getTabKey() {
        return "seller_updates_tab";
    }

    @NotNull
    @Override
    public String getFolderName() {
        return getTabKey();
    }

    @NotNull
    @Override
    public String getFolderId() {
        return getGroupKey();
    }

    @NotNull
    @Override
    public String getTitle() {
        return getFolderKey();
    }

    @Override
    public int getIconRes() {
        return getType();
    }

    @Override
    public int getBadgeCount() {
        return getTitleRes();
    }
}
