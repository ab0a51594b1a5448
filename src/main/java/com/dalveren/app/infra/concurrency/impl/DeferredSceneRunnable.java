package com.dalveren.app.infra.concurrency.impl;

import com.dalveren.app.infra.concurrency.api.TaskScene;

/**
 * Posted to end a scene after its delay; the false argument is passed as given.
 */
public final class DeferredSceneRunnable implements Runnable {
    public final TaskScene scene;

    public DeferredSceneRunnable(TaskScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        RuntimeFlags.INSTANCE.setSceneFlag(this.scene, false);
    }
}
