package com.dalveren.app.biz.launch.api.decouple;

import android.app.Application;

import com.dalveren.sdk.modules.SdkModule;

import org.jetbrains.annotations.NotNull;

/**
 * Launch lifecycle hooks invoked with the application and process name.
 */
public interface LaunchComponent {
    void attachApplication(@NotNull Application application);

    @NotNull
    SdkModule getSdkModule();

    void initApplication(@NotNull Application application);

    void onLaunchComplete();

    void onLaunchStop();

    void prepareLaunch();

    void releaseLaunch();

    /**
     * Lets behaviour differ per process.
     */
    void setProcessName(@NotNull String processName);

    void startLaunch();
}
