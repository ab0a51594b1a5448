package com.dalveren.live.livewrapper.provider;

import com.dalveren.app.application.launch.framework.LaunchAction;
import com.dalveren.app.application.launch.framework.LaunchTaskContext;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the launch framework's callback so the DF live-streaming init check runs with the launch
 * context.
 */
public final class LaunchTaskAdapter implements LaunchAction {
    public final Function1 callback;

    public LaunchTaskAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onLaunch(LaunchTaskContext launchContext) {
        LiveWrapperLaunchTask.invokeCheckDfLiveStreamingInited(this.callback, launchContext);
    }
}
