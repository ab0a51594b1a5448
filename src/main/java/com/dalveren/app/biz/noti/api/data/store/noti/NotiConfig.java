/*
 * Answers two feature switch questions for notifications; the second takes a setting name as text.
 */
package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The notification feature config: whether the home buyer entry and a given setting are on.
 */
public interface NotiConfig {
    boolean isHomeBuyerEnabled();

    boolean isSettingEnabled(String type);
}
