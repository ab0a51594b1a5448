package com.dalveren.sz.mmsplayer.player.playerview.reporter;

/**
 * Sends state 7 with caller-supplied cpu and memory; position, play time and lag values are -1
 * since they don't apply.
 */
public final class PerformanceReportTask implements Runnable {
    public final double cpuUsage;
    public final double memoryUsage;
    public final PlayerEventReporter playerCore;

    public PerformanceReportTask(PlayerEventReporter core, final double cpu, final double mem) {
        playerCore = core;
        cpuUsage = cpu;
        memoryUsage = mem;
    }

    @Override
    public final void run() {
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
                memoryUsage,
                playerCore.videoType,
                playerCore.networkType,
                -1L,
                -1L,
                -1
        );

    }
}
