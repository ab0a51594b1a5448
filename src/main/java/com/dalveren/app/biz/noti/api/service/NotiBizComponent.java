package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.biz.noti.api.data.store.noti.NotificationSettingStore;
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings;
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore;

import org.jetbrains.annotations.NotNull;

/**
 * The notification part's business component: the stores other screens read.
 */
public interface NotiBizComponent {

    @NotNull
    NotificationSettingStore notificationSettingStore();

    /** The user's notification toggles and sounds. */
    @NotNull
    NotiSettings getNotiSettings();

    /** The ringtone list and the time of its last update. */
    @NotNull
    RingtoneStore getRingtoneStore();
}
