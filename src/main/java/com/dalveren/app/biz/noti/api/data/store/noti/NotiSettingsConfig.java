package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The settings config that NotiSettingsStore returns; the tree names no member of it.
 */
public interface NotiSettingsConfig {
}
