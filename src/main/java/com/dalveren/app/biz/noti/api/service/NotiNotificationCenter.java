package com.dalveren.app.biz.noti.api.service;

import android.content.Context;
import android.content.Intent;

import com.dalveren.noti.api.data.NotificationData;

import org.jetbrains.annotations.NotNull;

/**
 * 消息通知展示
 */
public interface NotiNotificationCenter {

    void initialize(@NotNull Context context);

    @NotNull
    String getTitle();

    @NotNull
    String getLabel();

    @NotNull
    String getSummary();

    @NotNull
    String getIconUrl();

    @NotNull
    String getSoundKey();

    @NotNull
    String getChannelId();

    @NotNull
    String getChannelName();

    @NotNull
    String getContentText();

    @NotNull
    String getGroupKey();

    @NotNull
    String getTag();

    @NotNull
    String getActionUrl();

    @NotNull
    String getDeepLink();

    /**
     * Checked before showNotification to decide whether to display.
     */
    boolean shouldShow(NotificationData notification);

    /**
     * Displays the given notification; cancelNotification removes it.
     */
    void showNotification(@NotNull NotificationData notification);

    @NotNull Intent buildIntent(@NotNull String actionUrl);

    void cancelNotification(NotificationData notification);

    /**
     * Removes every notification this center has posted.
     */
    void clearAll(@NotNull Context context);
}
