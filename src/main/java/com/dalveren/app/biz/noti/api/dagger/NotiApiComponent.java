package com.dalveren.app.biz.noti.api.dagger;

import com.dalveren.app.biz.noti.api.data.store.noti.NotiMetaStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiStringListStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiTabStore;
import com.dalveren.app.biz.noti.api.data.viewmodel.noti.INotiActionRequiredDeleteCache;

import org.jetbrains.annotations.NotNull;

/**
 * Dependency accessors for the notification API; every getter is declared as never returning null.
 */
public interface NotiApiComponent {
    @NotNull
    com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore getRingtoneStore();

    @NotNull
    NotiTabStore getNotiTabStore();

    @NotNull
    NotiMetaStore getNotiStore();

    @NotNull
    NotiStringListStore getNotiStringListStore();

    @NotNull
    com.dalveren.app.biz.noti.api.service.NotiAppStateProvider getNotiService();

    @NotNull
    INotiActionRequiredDeleteCache getActionRequiredDeleteCache();

}
