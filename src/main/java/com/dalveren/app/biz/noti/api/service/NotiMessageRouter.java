package com.dalveren.app.biz.noti.api.service;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;

import org.jetbrains.annotations.NotNull;

/**
 * 消息路由
 */
public interface NotiMessageRouter {

    /**
     * Takes the raw push message as a Gson JSON object.
     */
    void handleMessage(@NotNull JsonObject message);

    /**
     * BiTracker and tag may be null.
     */
    void routeIntent(@NotNull Intent intent, BiTracker biTracker, String tag);

}
