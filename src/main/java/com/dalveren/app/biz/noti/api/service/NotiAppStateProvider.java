package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;

import kotlinx.coroutines.flow.a2;

import org.jetbrains.annotations.NotNull;

public interface NotiAppStateProvider extends AppLifecycleObserver.LifecycleCallback {

    /**
     * Flow of the app's foreground state, fed by the lifecycle callbacks.
     */
    @NotNull
    a2<Boolean> appStateFlow();

}
