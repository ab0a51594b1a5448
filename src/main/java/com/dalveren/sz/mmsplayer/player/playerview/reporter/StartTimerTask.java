package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.os.Handler;
import android.os.SystemClock;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuMonitor;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuSampleTask;

/**
 * Starts CPU sampling on the CpuMonitor handler and queues a cache-size check for this reporter.
 */
public final class StartTimerTask implements Runnable {
    public final PlayerEventReporter reporter;

    public StartTimerTask(PlayerEventReporter playerEventReporter) {
        this.reporter = playerEventReporter;
    }

    @Override
    public final void run() {
        PlayerEventReporter reporter = this.reporter;
        CpuMonitor monitor = CpuMonitor.getInstance();
        // The start time is set before the first sample is posted, so that sample already sees the
        // new start time.
        monitor.startTime = SystemClock.uptimeMillis();
        Handler handler = monitor.handler;
        handler.post(new CpuSampleTask(monitor));
        // One sample runs at once and the periodic task follows one second later.
        handler.postDelayed(monitor.periodicSampleTask, 1000L);
        CpuMonitor cacheMonitor = CpuMonitor.getInstance();
        CacheSizeTask cacheSizeTask = new CacheSizeTask(reporter);
        // Posted to the same handler after the samples, so it runs after the first sample.
        cacheMonitor.handler.post(cacheSizeTask);
    }
}
