package com.dalveren.sz.mmsplayer.player.playerview.reporter;

/**
 * Sends state 3; the given position goes where progress sends play time, with current lag totals.
 */
public final class PlayStatusReportTask implements Runnable {
    public final double cpuUsage;
    public final double memoryUsage;
    public final long playbackPosition;
    public final PlayerEventReporter playerCore;

    public PlayStatusReportTask(PlayerEventReporter core, final double cpu, final double mem, final long pos) {
        playerCore = core;
        cpuUsage = cpu;
        memoryUsage = mem;
        playbackPosition = pos;
    }

    @Override
    final public void run() {
        playerCore.eventReporter.reportPlayingState(
                3,
                (int) playerCore.connectCost,
                playerCore.userPlayedPosition,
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
                playbackPosition,
                playerCore.totalLagDuration,
                playerCore.lagCount
        );

    }
}
