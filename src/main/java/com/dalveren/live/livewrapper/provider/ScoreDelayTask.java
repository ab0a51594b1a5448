package com.dalveren.live.livewrapper.provider;

import com.dalveren.sz.bizcommon.concurrent.ConcurrentUtils;

/**
 * Moves the delayed record from the ThreadKit handler onto a worker thread.
 */
public final class ScoreDelayTask implements Runnable {
    public final int score;
    public final long startTime;

    public ScoreDelayTask(int score, long startTime) {
        this.score = score;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        ConcurrentUtils.runOnWorker(new RecordTask(this.score, this.startTime));
    }
}
