package com.dalveren.app.biz.noti.api.service;

import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface NotiAppStateProvider extends AppLifecycleObserver.LifecycleCallback {

    /**
     * Flow of the app's foreground state, fed by the lifecycle callbacks.
     */
    @NotNull
    StateFlow<Boolean> appStateFlow();

}
