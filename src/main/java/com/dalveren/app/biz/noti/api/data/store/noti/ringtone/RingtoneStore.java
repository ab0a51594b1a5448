package com.dalveren.app.biz.noti.api.data.store.noti.ringtone;

import com.dalveren.app.biz.noti.api.tracking.pushnotification.ShopeeNotificationSound;

import java.util.List;

public interface RingtoneStore {

    List<ShopeeNotificationSound> loadSounds(Boolean bool);

    void saveSounds(List<ShopeeNotificationSound> list);

    ShopeeNotificationSound findSoundById(String str);

    void setLastUpdateTime(int lastTime);

    /**
     * Seconds-style epoch value; DeviceConfigReporter treats zero or below as never set.
     */
    int getLastUpdateTime();

    List<ShopeeNotificationSound> getAllSounds();
}
