package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.biz.noti.api.data.store.noti.NotificationSettingStore;

import org.jetbrains.annotations.NotNull;

/**
 * The notification part's business component: the stores other screens read.
 */
public interface NotiBizComponent {

    @NotNull
    NotificationSettingStore notificationSettingStore();
}
