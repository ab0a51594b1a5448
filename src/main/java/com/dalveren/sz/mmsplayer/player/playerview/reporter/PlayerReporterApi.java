/*
 * Declares one method per playback report kind, each taking every figure as a plain argument, so
 * the caller gathers them all before the call.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FirstFrameEventTimestamp;

import androidx.core.util.Supplier;

/** The player's playback events (10120 to 10128): each call queues one report. */
public interface PlayerReporterApi {
    void reportError(int duration, int errorCode, String streamEvent, int causeCode, int currentStage, String message);

    /**
     * The step times arrive together in one FirstFrameEventTimestamp, whose steps not yet reached
     * stay -1 or 0.
     */
    void reportFirstFrame(long startPullTime, long firstFrameTime, boolean hitCache, boolean isPreload, String surfaceType,
            FirstFrameEventTimestamp timestamps, long cacheSize);

    void reportNetworkState(int lagDuration, int videoDownloadSpeed, int appTransferSpeed, int deviceTransferSpeed,
            int position, int lagType, String lagReason);

    /** States 3, 6 and 7 set the error flag. */
    void reportPlayState(int action, int errorCode, int causeCode, String message, boolean hitCache, int dnsCost,
            int bandwidthWindow, int maxLocateBitrate, int startPlayToFirstFrameCost, long firstFrameTime,
            int startPlayCost, long cacheSize, int isFirstFrameRendered, long prepareCost);

    /**
     * Memory comes in as suppliers rather than numbers, which MemoryMonitor.getProcessMemory and
     * getMachineMemory fit as method references; CPU figures are plain values.
     */
    void reportPlayingState(int action, int firstPkgCost, long userPlayingTime, int videoDownloadSpeed,
            int appTransferSpeed, int deviceTransferSpeed, Supplier<Double> processMemorySupplier,
            Supplier<Double> machineMemorySupplier, double processCpuPayload, double machineCpuPayload,
            double cpuTemperature, int bandwidthWindow, int maxLocateBitrate, long userPlayingDuration,
            long totalLagDuration, int lagCount);
}
