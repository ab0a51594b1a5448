package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The user's notification settings kept on the device.
 */
public interface NotificationSettingStore {

    /** Whether notifications play their sound while the app is open. */
    boolean isInAppSoundEnabled();
}
