package com.dalveren.wrapperdata.agora.localdata;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;
import com.dalveren.sszrtc.monitor.stats.e;

/**
 * Snapshot of session-wide stats. Only cpuTotalUsage is copied from the incoming sample, and every
 * other field keeps the Java default of 0 or 0.0 for the object's whole life.
 */
public class MMCRtcLocalTotalData {
    public static IAFz3z perfEntry;
    private int rxPacketLossRate;
    private int gatewayRtt;
    private double memoryTotalUsageRatio;
    private int memoryAppUsageInKbytes;
    private int txBytes;
    private int rxVideoBytes;

    private int txVideoKBitRate;
    private int rxKBitRate;
    private int rxAudioBytes;

    private int lastmileDelay;
    private double memoryAppUsageRatio;
    private int txPacketLossRate;
    private int txKBitRate;
    private int txVideoBytes;
    private int rxBytes;
    private int totalDuration;
    private int rxVideoKBitRate;
    private int users;
    private int txAudioKBitRate;
    private int rxAudioKBitRate;
    private double cpuAppUsage;
    private int txAudioBytes;
    private double cpuTotalUsage = 0;

    /**
     * The constructor runs the same copy as a later refresh. totalStats must be non-null unless
     * the perf guard returns early.
     */
    public MMCRtcLocalTotalData(e totalStats) {
        this.fromSSZRtc(totalStats);
    }

    /**
     * Each call overwrites cpuTotalUsage with the newest sample's a_4. No earlier value is kept or
     * averaged.
     */
    public void fromSSZRtc(e totalStats) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{ totalStats}, this, perfEntry, false, 178186, new Class[]{e.class}, Void.TYPE)[0]) {
            return;
        }
        cpuTotalUsage = totalStats.a_4;
    }

    public int getRxPacketLossRate() {
        return this.rxPacketLossRate;
    }

    public int getGatewayRtt() {
        return this.gatewayRtt;
    }

    public double getMemoryTotalUsageRatio() {
        return this.memoryTotalUsageRatio;
    }

    public int getMemoryAppUsageInKbytes() {
        return this.memoryAppUsageInKbytes;
    }

    public int getTxBytes() {
        return this.txBytes;
    }

    public int getRxVideoBytes() {
        return this.rxVideoBytes;
    }

    public int getTxVideoKBitRate() {
        return this.txVideoKBitRate;
    }

    public int getRxKBitRate() {
        return this.rxKBitRate;
    }

    public int getRxAudioBytes() {
        return this.rxAudioBytes;
    }

    public int getLastmileDelay() {
        return this.lastmileDelay;
    }

    public double getMemoryAppUsageRatio() {
        return this.memoryAppUsageRatio;
    }

    public int getTxPacketLossRate() {
        return this.txPacketLossRate;
    }

    public int getTxKBitRate() {
        return this.txKBitRate;
    }

    public int getTxVideoBytes() {
        return this.txVideoBytes;
    }

    public int getRxBytes() {
        return this.rxBytes;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public int getRxVideoKBitRate() {
        return this.rxVideoKBitRate;
    }

    public int getUsers() {
        return this.users;
    }

    public int getTxAudioKBitRate() {
        return this.txAudioKBitRate;
    }

    public int getRxAudioKBitRate() {
        return this.rxAudioKBitRate;
    }

    public double getCpuAppUsage() {
        return this.cpuAppUsage;
    }

    public int getTxAudioBytes() {
        return this.txAudioBytes;
    }

    public double getCpuTotalUsage() {
        return this.cpuTotalUsage;
    }
}
