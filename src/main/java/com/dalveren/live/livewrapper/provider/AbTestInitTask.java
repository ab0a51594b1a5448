package com.dalveren.live.livewrapper.provider;

import com.dalveren.live.livewrapper.abtest.AbTestManager;

/**
 * init must run before refresh so that the manager has been set up before the refresh call.
 */
public final class AbTestInitTask implements Runnable {

    public AbTestInitTask() {
    }

    @Override
    public final void run() {
        AbTestManager.init();
        AbTestManager.INSTANCE.refresh();
    }
}
