package com.dalveren.plugins.callinterface.host;

import com.dalveren.noti.api.data.NotificationData;
import com.dalveren.plugins.callinterface.constants.NotiType;
import com.dalveren.plugins.callinterface.host.data.HostEvent;
import com.dalveren.plugins.callinterface.host.data.NotiDataResult;
import com.dalveren.plugins.callinterface.host.data.NotiInfo;
import com.dalveren.plugins.callinterface.sdk.data.CallData;
import com.dalveren.plugins.callinterface.sdk.data.NotiSourceData;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppMessage;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppNotification;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface NotificationHost {
    @NotNull
    NotificationData buildNotificationData(@NotNull CallData data, @NotNull NotiInfo notiInfo);

    @NotNull
    InAppMessage createInAppMessage(@NotNull NotiSourceData data);

    @NotNull
    NotificationData toNotificationData(@NotNull NotiSourceData data);

    @NotNull
    InAppNotification createInAppNotification(@NotNull CallData data, @NotNull NotiInfo notiInfo);

    /**
     * The notification types this host can show.
     */
    @NotNull
    Set<NotiType> getSupportedTypes();

    /**
     * Derives display info for a call; the outcome is wrapped in NotiDataResult.
     */
    @NotNull
    NotiDataResult createNotiInfo(@NotNull final CallData callData);

    /**
     * Passes a host event on to the host.
     */
    void dispatchEvent(@NotNull HostEvent event);
}
