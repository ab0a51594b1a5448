package com.dalveren.app.infra.concurrency.impl;

/**
 * Carries the generation at post time; work is flushed only if no newer generation began since.
 */
public final class GenerationCheckRunnable implements Runnable {
    public final int generation;

    public GenerationCheckRunnable(int paramInt) {
        this.generation = paramInt;
    }

    @Override
    public final void run() {
        // A stale generation skips the flush silently.
        if (this.generation == RuntimeFlags.sceneSeq)
            RuntimeFlags.INSTANCE.removeDrawListeners();
    }
}
