package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.os.SystemClock;

import com.dalveren.sz.mmsplayer.player.common.PlayTimer;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuMonitor;

/**
 * Periodic progress report with state 6; also stamps the cpu monitor's update time.
 */
public final class ProgressReportTask implements Runnable {
    public final PlayerEventReporter playerCore;

    public ProgressReportTask(PlayerEventReporter playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public final void run() {
        double cpuUsage = CpuMonitor.getInstance().getCpuUsage();
        CpuMonitor cpuMonitor = CpuMonitor.getInstance();
        cpuMonitor.lastUpdateTime = SystemClock.uptimeMillis();
        // played time so far, plus the running segment while playback is ongoing
        PlayTimer playTimer = playerCore.playTimer;
        long playTime;
        // A nonzero start time means a segment is running, so elapsed time since start is added to
        // the banked time, e.g. 4000 ms banked and started 1500 ms ago gives 5500.
        if (playTimer.startTime != 0L) {
            playTime = System.currentTimeMillis() - playTimer.startTime + playTimer.playedTime;
        } else {
            playTime = playTimer.playedTime;
        }
        playerCore.eventReporter.reportPlayingState(
                6,
                (int) playerCore.connectCost,
                playerCore.userPlayedPosition,
                playerCore.getBandwidthKbps(),
                playerCore.getCachedMinBitrate(),
                playerCore.getCachedMaxBitrate(),
                new ProcessMemorySupplier(),
                new MachineMemorySupplier(),
                cpuUsage,
                -1.0,
                cpuMonitor.memoryUsage,
                playerCore.videoType,
                playerCore.networkType,
                playTime,
                playerCore.totalLagDuration,
                playerCore.lagCount
        );

    }
}
