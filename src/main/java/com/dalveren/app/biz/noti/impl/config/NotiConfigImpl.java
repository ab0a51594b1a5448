package com.dalveren.app.biz.noti.impl.config;

import com.dalveren.app.biz.noti.api.data.model.NotiSettingType;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiConfig;
import com.dalveren.app.biz.noti.api.data.store.noti.NotiPayloadCache;

import dagger.Lazy;

import org.jetbrains.annotations.NotNull;

public final class NotiConfigImpl implements NotiConfig {

    @NotNull
    public final Lazy<NotiPayloadCache> featureStore;

    public NotiConfigImpl(@NotNull Lazy<NotiPayloadCache> featureStore) {
        this.featureStore = featureStore;
    }

    @Override
    public boolean isHomeBuyerEnabled() {
        NotiPayloadCache notiPayloadCache = featureStore.get();
        // Enabled only when the stored status is exactly 1; any other value, including unset,
        // counts as disabled.
        return notiPayloadCache.getPayloadStatus(0, NotiSettingType.HOME_BUYER.getId()) == 1;
    }

    @Override
    public boolean isSettingEnabled(@NotNull String type) {
        NotiPayloadCache notiPayloadCache = featureStore.get();
        // Same rule by index: only 1 enables the setting.
        return notiPayloadCache.getPayloadIndex(0, type) == 1;
    }
}
