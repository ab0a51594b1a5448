package com.dalveren.app.infra.concurrency.impl;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewTreeObserver;

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig;
import com.dalveren.app.infra.concurrency.api.TaskScene;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {

    public final int generation;
    public final Activity activity;
    public boolean drawn;

    public FirstDrawListener(int generation, Activity activity) {
        this.generation = generation;
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        // Acts on the first draw only; later frames return at once until the listener is removed.
        if (this.drawn) {
            return;
        }
        this.drawn = true;
        ConcurrencyConfig config = RuntimeFlags.config;
        TaskScene scene = RuntimeFlags.currentScene;
        // Removal is posted before the checks below so the listener is detached even when it then
        // returns early.
        RuntimeFlags.mainHandler.post(new DrawListenerRemover(activity, this));
        if (this.generation != RuntimeFlags.sceneSeq)
            return;
        if (this.activity.isFinishing())
            return;
        if (scene == null)
            return;
        // The first scene is taken once; later draws of other activities will not reschedule it.
        RuntimeFlags.currentScene = null;

        int generationRef = RuntimeFlags.sceneSeq;
        TaskScene sceneRef = TaskScene.STARTUP;
        long grace = (scene == sceneRef) ? config.startupGraceMs : config.launchGraceMs;
        RuntimeFlags.mainHandler.post(new GenerationCheckRunnable(generationRef));
        if (RuntimeFlags.INSTANCE.isActive(scene)) {
            long deadline = RuntimeFlags.sceneDeadline - SystemClock.uptimeMillis();
            // The scene ends after the grace period but never later than the existing deadline.
            // For example, grace 500 with 200 ms left gives 200; an already passed deadline goes
            // negative and is clamped to 0.
            long delay = Math.min(grace, deadline);
            if (delay < 0L) {
                delay = 0L;
            }
            RuntimeFlags.INSTANCE.exit(scene, delay);
        }
    }
}
