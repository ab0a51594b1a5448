package com.dalveren.live.livewrapper.provider;

/**
 * Posts the wrapper launch as a Runnable.
 */
public final class LaunchHelperTask implements Runnable {

    public LaunchHelperTask() {
    }

    @Override
    public final void run() {
        LiveWrapperLaunchHelper.launch();
    }
}
