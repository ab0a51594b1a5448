/*
 * Runs the live wrapper's init phase as a launch task and returns null; the launch framework
 * counts its value as initialised once that phase returns without throwing.
 */
package com.dalveren.app.application.launch.business;

import com.dalveren.live.livewrapper.provider.LiveWrapperLaunchTask;
import com.dalveren.threadpool.ThreadTask;

/**
 * The live streaming launch value: its task runs the live wrapper's init phase. The launch list
 * names the task after this class, which is the name the live part waits for.
 */
public final class LiveStreamingInitValue implements ThreadTask {
    @Override
    public Object onDoTask() {
        LiveWrapperLaunchTask.INSTANCE.phaseInit();
        return null;
    }
}
