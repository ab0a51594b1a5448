package com.dalveren.luban.common.fps.collectors;

/**
 * fps 数据统计器
 *
 */
public class FrameStatsCollector implements FrameStatsListener {

    // 所有卡顿帧总时长
    public long totalDuration = 0;
    // 业务场景下统计的所有卡顿帧总时长
    public long slowDuration = 0;

    /**
     * Each start clears both totals; stop leaves them untouched so they can still be read.
     */
    @Override
    public void onFrame(long cost, long endTime, int frameLevel, boolean mark) {
        // Frames at level 3 or above count as slow, whether marked or not.
        if (frameLevel >= 3) {
            totalDuration += cost;
        }
        // Unmarked frames stop here, so slowDuration never exceeds totalDuration.
        if (!mark) return;
        if (frameLevel >= 3) {
            slowDuration += cost;
        }
    }

    @Override
    public void onStart() {
        reset();
    }

    @Override
    public void onStop() {

    }

    public void reset() {
        totalDuration = 0;
        slowDuration = 0;
    }
}
