package com.dalveren.luban.module.traffic;

import com.dalveren.luban.common.foreground.AppForegroundMgr;

/** 把当前前后台状态投递给流量任务。 */
public final class ForegroundSyncTask implements Runnable {
    public final TrafficTask controller;

    public ForegroundSyncTask(TrafficTask controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Reads the state at run time and posts it, so the change is handled on the task's own
        // queue.
        boolean foreground = AppForegroundMgr.isForeground();
        controller.postTask(new ForegroundChange(controller, foreground));
    }
}
