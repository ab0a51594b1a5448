package com.dalveren.live.livewrapper.provider;

import com.dalveren.sz.bizcommon.concurrent.ConcurrentUtils;

/**
 * Moves the retry record off the main handler and onto a worker thread.
 */
public final class ScoreRetryTask implements Runnable {
    public final int score;
    public final long startTime;

    public ScoreRetryTask(int score, long startTime) {
        this.score = score;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        ConcurrentUtils.runOnWorker(new DelayedRecordTask(this.score, this.startTime));
    }
}
