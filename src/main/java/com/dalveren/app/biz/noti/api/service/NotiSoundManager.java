package com.dalveren.app.biz.noti.api.service;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalveren.app.biz.noti.api.tracking.pushnotification.ShopeeNotificationSound;
import com.dalveren.noti.api.data.NotiUserType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 消息声音管理
 */
public interface NotiSoundManager {

    @NotNull String getDefaultSoundKey();

    @NotNull String getSoundFilePath(@NotNull String soundKey);

    /**
     * Player for a sound key; releasePlayer should free it when done.
     */
    MediaPlayer createPlayer(@NotNull Context context, @NotNull  String soundKey);

    void releasePlayer();

    @NotNull List<ShopeeNotificationSound> getSounds();

    /**
     * May return null when no sound is set for the type.
     */
    String getSoundName(@NotNull NotiUserType bizType);

    /**
     * Returns null when no sound matches the key.
     */
    ShopeeNotificationSound findSound(String soundKey);

    ShopeeNotificationSound getSoundFor(@NotNull NotiUserType notiType);
}
