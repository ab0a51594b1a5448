package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.os.SystemClock;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuMonitor;

/**
 * Like the performance task with state 7, but samples cpu and memory itself and stamps the
 * monitor's update time.
 */
public final class ResourceReportTask implements Runnable {

    public final PlayerEventReporter playerCore;

    public ResourceReportTask(PlayerEventReporter playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public final void run() {
        double cpuUsage = CpuMonitor.getInstance().getCpuUsage();
        CpuMonitor cpuMonitor = CpuMonitor.getInstance();
        cpuMonitor.lastUpdateTime = SystemClock.uptimeMillis();
        playerCore.eventReporter.reportPlayingState(
                7,
                (int) playerCore.connectCost,
                -1L,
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
                -1L,
                -1L,
                -1
        );

    }
}
