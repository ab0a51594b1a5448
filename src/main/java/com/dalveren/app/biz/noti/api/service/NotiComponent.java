package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.biz.noti.api.tracking.pushnotification.INotiNotificationHelper;
import com.dalveren.app.biz.noti.api.tracking.pushnotification.channel.INotiNotificationChannelService;
import com.dalveren.intercomprotocol.IntercomProtocol;

import org.jetbrains.annotations.NotNull;

public interface NotiComponent {

    /**
     * All services returned here are non-null and shared for the component.
     */
    @NotNull
    INotiNotificationChannelService getChannelService();

    @NotNull
    NotiMessageRouter getMessageRouter();

    @NotNull
    INotiMessageServiceHandler getMessageServiceHandler();

    @NotNull INotiNotificationUtil getNotiUtil();

    @NotNull NotiNotificationCenter getNotificationCenter();

    @NotNull INotiNotificationHelper getNotificationHelper();

    @NotNull IntercomProtocol getIntercomProtocol();

}
