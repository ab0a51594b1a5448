package com.dalveren.wrapperdata.agora.localdata;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sszrtc.monitor.stats.a;
import com.dalveren.sszrtc.monitor.stats.b;
import com.dalveren.sszrtc.monitor.stats.e;
import com.dalveren.wrapperdata.agora.MMCRtcNetworkData;

/**
 * Holds the latest local audio, video, total and network stats. Each part stays null until its
 * first update, and every getter returns 0 for a part that has not arrived yet.
 */
public class MMCRtcLocalData {
    private final static String TAG = "MMCRtcLocalData";
    public static IAFz3z perfEntry;

    private MMCRtcLocalVideoData mmcLocalVideoData;
    private MMCRtcLocalAudioData mmcLocalAudioData;
    private MMCRtcLocalTotalData mmcLocalTotalData;
    private MMCRtcNetworkData mmcNetworkData;

    public MMCRtcLocalData() {

    }

    /**
     * The first call creates the network record and later calls update that same instance in
     * place, so one object lives for the whole lifetime of this holder.
     */
    public void updateNetworkData(long ipAddress, int srcPort, int dstPort) {
        // When the perfEntry check reports on, the method returns before anything changes. The
        // same early-return guard sits at the top of every method here, each with its own numeric
        // id.
        if (ShPerfA.perf(new Object[]{new Long(ipAddress), new Integer(srcPort), new Integer(dstPort)}, this, perfEntry, false, 178152, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).on) {
            return;
        }
        if (mmcNetworkData == null) {
            mmcNetworkData = new MMCRtcNetworkData(ipAddress, srcPort, dstPort);
        } else {
            mmcNetworkData.update(ipAddress, srcPort, dstPort);
        }
    }

    /**
     * audioStats must be non-null, because both branches call toString on it for the log line
     * before the stats are stored.
     */
    public void updateAudioData(a audioStats) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{audioStats}, this, perfEntry, false, 178150, new Class[]{a.class}, Void.TYPE)[0]) {
            return;
        }
        // The first audio sample builds the record. Each later sample refreshes it in place, and
        // the branch taken is logged either way.
        if (mmcLocalAudioData == null) {
            com.dalveren.shopeexlog.config.a.b(TAG, "mmcLocalAudioData == null: " + audioStats.toString());
            mmcLocalAudioData = new MMCRtcLocalAudioData(audioStats);
        } else {
            com.dalveren.shopeexlog.config.a.b(TAG, "mmcLocalAudioData not null: " + audioStats.toString());
            mmcLocalAudioData.fromSSZRtc(audioStats);
        }
    }

    /**
     * When the guard is on, perf is called a second time after on returns true, and then the
     * method exits without storing videoStats.
     */
    public void updateVideoData(b videoStats) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{videoStats}, this, perfEntry, false, 178151, new Class[]{b.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{videoStats}, this, perfEntry, false, 178151, new Class[]{b.class}, Void.TYPE);
            return;
        }
        if (mmcLocalVideoData == null) {
            mmcLocalVideoData = new MMCRtcLocalVideoData(videoStats);
        } else {
            mmcLocalVideoData.fromSSZRtc(videoStats);
        }
    }

    /**
     * Creates the total-stats record on first use, otherwise refreshes it. MMCRtcLocalTotalData
     * copies only its CPU total field from the sample.
     */
    public void updateLocalTotalData(e totalStats) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{totalStats}, this, perfEntry, false, 178153, new Class[]{e.class}, Void.TYPE)[0]) {
            return;
        }
        if (mmcLocalTotalData == null) {
            mmcLocalTotalData = new MMCRtcLocalTotalData(totalStats);
        } else {
            mmcLocalTotalData.fromSSZRtc(totalStats);
        }
    }

    /**
     * The result is the sum of the audio and video sent bitrates, and a missing part counts as 0.
     * For example, audio 48 plus video 1200 gives 1248.
     */
    public int getTxNetworkSpeed() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178164, new Class[0], Integer.TYPE);
        if (perfModel.on) {
            return ((Integer) perfModel.result).intValue();
        }
        int txRes = 0;
        if (mmcLocalAudioData != null) {
            txRes += mmcLocalAudioData.getSentBitrate();
        }
        if (mmcLocalVideoData != null) {
            txRes += mmcLocalVideoData.getSentBitrate();
        }
        return txRes;
    }

    /**
     * Returns 0 until total stats arrive. MMCRtcLocalTotalData never assigns cpuAppUsage, so the
     * value read from it stays at its default of 0.
     */
    public double getCpuApp() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178156, new Class[0], Double.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Double) perfResult[1]).doubleValue();
            }
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getCpuAppUsage();
        }
        return 0;
    }

    /**
     * This is the one total-stats getter whose field is filled from the incoming sample.
     */
    public double getCpuTotal() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178157, new Class[0], Double.TYPE)) {
            return ((Double) ShPerfC.perf(new Object[0], this, perfEntry, false, 178157, new Class[0], Double.TYPE)).doubleValue();
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getCpuTotalUsage();
        }
        return 0;
    }

    /**
     * The push dimensions come from the encoded frame size in the last video sample, and they are
     * 0 before any video sample arrives.
     */
    public int getPushWidth() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178154, new Class[0], Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178154, new Class[0], Integer.TYPE)).intValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedFrameWidth();
        }
        return 0;
    }

    public int getPushHeight() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178155, new Class[0], Integer.TYPE);
        if (perfModel.on) {
            return ((Integer) perfModel.result).intValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedFrameHeight();
        }
        return 0;
    }

    public int getAudioSendSampleRate() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178159, new Class[0], Integer.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Integer) perfResult[1]).intValue();
            }
        }
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getSentSampleRate();
        }
        return 0;
    }

    /**
     * This reads the same audio sentBitrate that getTxNetworkSpeed adds into its sum.
     */
    public int getAudioSendBitrate() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178160, new Class[0], Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178160, new Class[0], Integer.TYPE)).intValue();
        }
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getSentBitrate();
        }
        return 0;
    }

    public int getAudioChannel() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178158, new Class[0], Integer.TYPE);
        if (perfModel.on) {
            return ((Integer) perfModel.result).intValue();
        }
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getNumChannels();
        }
        return 0;
    }

    /**
     * MMCRtcLocalTotalData never assigns gatewayRtt, lastmileDelay or the loss rates, so without
     * the perf path these getters return 0.
     */
    public int getGatewayRtt() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178167, new Class[0], Integer.TYPE);
        if (perfModel.on) {
            return ((Integer) perfModel.result).intValue();
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getGatewayRtt();
        }
        return 0;
    }

    public int getLastMileDelay() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178168, new Class[0], Integer.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Integer) perfResult[1]).intValue();
            }
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getLastmileDelay();
        }
        return 0;
    }

    public int getSendLossRate() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178165, new Class[0], Integer.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Integer) perfResult[1]).intValue();
            }
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getTxPacketLossRate();
        }
        return 0;
    }

    public int getRecvLossRate() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178166, new Class[0], Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178166, new Class[0], Integer.TYPE)).intValue();
        }
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getRxPacketLossRate();
        }
        return 0;
    }

    public int getEncodeVideoFps() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178163, new Class[0], Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178163, new Class[0], Integer.TYPE)).intValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncoderOutputFrameRate();
        }
        return 0;
    }

    public int getVideoSendBitrate() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178162, new Class[0], Integer.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Integer) perfResult[1]).intValue();
            }
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getSentBitrate();
        }
        return 0;
    }

    /**
     * MMCRtcLocalVideoData copies field c into both encodedBitrate and sentBitrate, so this getter
     * and getVideoSendBitrate return the same value.
     */
    public int getVideoEncodeBitrate() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178161, new Class[0], Integer.TYPE);
        if (perfModel.on) {
            return ((Integer) perfModel.result).intValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedBitrate();
        }
        return 0;
    }

    /**
     * The packet counters are longs, and they hold whatever the last video sample carried.
     */
    public long getVideoLost() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178169, new Class[0], Long.TYPE)) {
            return ((Long) ShPerfC.perf(new Object[0], this, perfEntry, false, 178169, new Class[0], Long.TYPE)).longValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getmPacketsLost();
        }
        return 0;
    }

    public long getVideoSent() {
        AFz2aModel perfModel = ShPerfA.perf(new Object[0], this, perfEntry, false, 178170, new Class[0], Long.TYPE);
        if (perfModel.on) {
            return ((Long) perfModel.result).longValue();
        }
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getmPacketsSent();
        }
        return 0;
    }

    public long getAudioLost() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 178171, new Class[0], Long.TYPE);
            if ((Boolean) perfResult[0]) {
                return ((Long) perfResult[1]).longValue();
            }
        }
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getmPacketsLost();
        }
        return 0;
    }

    public long getAudioSent() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 178172, new Class[0], Long.TYPE)) {
            return ((Long) ShPerfC.perf(new Object[0], this, perfEntry, false, 178172, new Class[0], Long.TYPE)).longValue();
        }
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getmPacketsSent();
        }
        return 0;
    }
}
