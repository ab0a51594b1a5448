package com.dalveren.app.biz.noti.api.data.store.noti.ringtone;

import com.dalveren.noti.api.data.NotiUserType;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 消息设置存储接口
 */
public interface NotiSettings {

    /**
     * Clears stored settings for one user type only; other types keep theirs.
     */
    void clearSetting(@NotNull NotiUserType type);

    void setSoundKeyFor(@NotNull NotiUserType notiType, @NotNull String soundKey);

    boolean isToggleOn(@NotNull NotiUserType type);

    @NotNull String getSoundKeyFor(@NotNull NotiUserType type);

    void setToggle(@NotNull NotiUserType type, boolean enabled);

    /**
     * Covers all user types, separate from the per-type toggles.
     */
    boolean isNotiEnabled();

    @NotNull UserInfo getUserInfo();

    /**
     * 是否能够使用 xxxV2 的 setting store 接口
     */
    boolean isUseSettingsV2();

    /**
     * 是否使用新的 storage 实现
     */
    boolean isUseStorageV2();

}
