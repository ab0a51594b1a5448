package com.dalveren.luban.common.fps.collectors;

/**
 * 帧回调监听
 */
public interface FrameStatsListener {
    /**
     * Called once per frame; mark flags frames inside a tracked business scene.
     */
    void onFrame(long timeCost, long time, int frameLevel, boolean mark);

    void onStart();

    void onStop();
}
