package com.dalveren.wrapperdata.agora.localdata;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfA;
import com.dalveren.sszrtc.monitor.stats.a;

/**
 * @HideJavadoc
 */
public class MMCRtcLocalAudioData {
    public static transient /* synthetic */ IAFz3z perfEntry;
    //local
    private int sentBitrate;
    private int sentSampleRate;
    private int numChannels;
    private long mPacketsSent;
    private long mPacketsLost;

    /**
     * Fields are filled straight from the given stats, so stats must not be null.
     */
    public MMCRtcLocalAudioData(a stats) {
        fromSSZRtc(stats);
    }

    public int getSentBitrate() {
        return sentBitrate;
    }

    public int getSentSampleRate() {
        return sentSampleRate;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public long getmPacketsSent() {
        return mPacketsSent;
    }

    public long getmPacketsLost() {
        return mPacketsLost;
    }

    public void setmPacketsLost(long mPacketsLost) {
        this.mPacketsLost = mPacketsLost;
    }

    public void setmPacketsSent(long mPacketsSent) {
        this.mPacketsSent = mPacketsSent;
    }

    public void fromSSZRtc(a stats) {
        // When the perf hook reports the call as handled, this returns before any field is copied,
        // leaving the previous values in place.
        if (ShPerfA.perf(new Object[]{stats}, this, perfEntry, false, 178149, new Class[]{a.class}, Void.TYPE).on) {
            return;
        }
        // Only bitrate and packet counts are taken from the stats; sentSampleRate and numChannels
        // are never assigned here and stay at their defaults.
        sentBitrate = stats.b_4;
        mPacketsSent = stats.d;
        mPacketsLost = stats.e;
        com.dalveren.shopeexlog.config.a.b("fromSSZRtc", sentBitrate + "  " + mPacketsLost + " " + mPacketsSent);
    }

}
