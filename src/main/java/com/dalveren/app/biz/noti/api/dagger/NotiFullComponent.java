package com.dalveren.app.biz.noti.api.dagger;

import com.dalveren.app.biz.noti.api.data.store.noti.NotiBadgeStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiPayloadCache;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiRecordStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiSettingsStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiMetaInfoStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiRecordMetaStore;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiIdStore;
import com.dalveren.app.biz.noti.api.interactor.NotiInteractor;
import com.dalveren.app.biz.noti.api.interactor.NotiSyncInteractor;
import com.dalveren.app.biz.noti.api.interactor.NotiInteractorFactory;
import com.dalveren.app.biz.noti.api.interactor.NotiTask;

import org.jetbrains.annotations.NotNull;

/**
 * Full notification graph accessors. Several getter names do not match their return types, so
 * choose by type, not by name.
 */
public interface NotiFullComponent {
    @NotNull
    NotiInteractor getNotiInteractor();

    @NotNull
    NotiSyncInteractor getNotiSyncInteractor();

    @NotNull
    NotiInteractorFactory getNotiInteractorFactory();

    @NotNull
    NotiSettingsStore getNotiStore();

    /**
     * Returns NotiRecordMetaStore, not NotiRecordStore.
     */
    @NotNull
    NotiRecordMetaStore getNotiRecordStore();

    @NotNull
    NotiMetaInfoStore getNotiSettingsStore();

    @NotNull
    com.dalveren.app.biz.noti.api.data.store.noti.NotiConfig getNotiConfig();

    /**
     * Returns the record store despite the count-oriented name.
     */
    @NotNull
    NotiRecordStore getNotiCountStore();

    @NotNull
    NotiBadgeStore getNotiBadgeStore();

    @NotNull
    NotiPayloadCache getNotiPayloadCache();

    @NotNull
    NotiIdStore getNotiIdStore();

    @NotNull
    com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings getRingtoneRepository();

    @NotNull
    NotiTask getNotiActionInteractor();

    @NotNull
    com.dalveren.app.biz.noti.api.preload.NotiPreloader getNotiPreloader();

    @NotNull
    com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry getNotiServiceRegistry();

    @NotNull
    com.dalveren.app.biz.noti.api.service.BottomBarBadge getNotiServiceHub();
}
