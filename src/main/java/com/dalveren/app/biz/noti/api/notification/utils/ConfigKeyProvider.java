package com.dalveren.app.biz.noti.api.notification.utils;

import com.dalveren.app.biz.noti.api.service.NotiComponentServiceProvider;

import kotlin.jvm.functions.Function0;

public final class ConfigKeyProvider implements Function0 {

    @Override
    public final Object invoke() {
        // Key is per user, so switching accounts reads a different config entry; a logged-out id
        // still yields a key.
        return ("NOTI_CONFIG_KEY" + NotiComponentServiceProvider.getNotiBizComponent().getNotiSettings().getUserInfo().getUserId());
    }
}
