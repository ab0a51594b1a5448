/*
 * Exposes the notification stores that other screens read, plus the tab page choice. Implementers
 * may override the tab choice; otherwise it always reports no React bundle.
 */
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

    /**
     * The notification tab's page: the React bundle it opens. The tree names no bundle for it, so
     * none is given (null) and the home screen shows its native tab.
     */
    @NotNull
    default NotiTabConfig getNotificationTabConfig() {
        // The lambda implements the one-method NotiTabConfig, and its getRnBundleName returns null
        // on every call.
        return () -> null;
    }

    /** The notification tab's page settings. */
    interface NotiTabConfig {
        /** The React bundle of the notification tab, null or empty for the native tab. */
        String getRnBundleName();
    }
}
