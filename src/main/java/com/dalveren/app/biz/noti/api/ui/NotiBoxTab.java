package com.dalveren.app.biz.noti.api.ui;

import android.content.Intent;

import com.dalveren.app.biz.noti.api.notification.actionbox2.notifolder.NotiFolderInfo;

import org.jetbrains.annotations.NotNull;

/**
 * A notification box tab: folder id and name plus icon, intent, badge and title.
 */
public interface NotiBoxTab extends NotiFolderInfo {

    int getIconRes();

    @NotNull
    Intent getIntent();

    int getBadgeCount();

    @NotNull
    String getTitle();
}
