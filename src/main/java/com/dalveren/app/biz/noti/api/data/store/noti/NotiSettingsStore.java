package com.dalveren.app.biz.noti.api.data.store.noti;

import org.jetbrains.annotations.NotNull;

/**
 * Notification settings; the key and value getters never return null by contract.
 */
public interface NotiSettingsStore {
    @NotNull
    String getSettingKey();

    void clearSettingTimestamp(long timestamp);

    void setSettingTimestamp(long timestamp);

    @NotNull
    String getSettingValue();

    void setSettingKey(@NotNull String key);

    boolean isSettingEnabled();

    void setSettingType(int type);

    @NotNull
    NotiSettingsConfig getSettingsConfig();
}
