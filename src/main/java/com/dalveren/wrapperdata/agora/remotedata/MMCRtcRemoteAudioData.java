package com.dalveren.wrapperdata.agora.remotedata;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Holds the audio statistics for one remote user, keyed by uid. Callers in MMCRtcRemoteData read
 * only bitrate, sample rate and channel count.
 */
public class MMCRtcRemoteAudioData {

    /**
     * When set, this hook lets calls be routed elsewhere. Here it is only declared, and none of
     * the getters check it.
     */
    public static IAFz3z perfEntry;
    private long uid;
    private int quality;
    private int networkTransportDelay;
    private int jitterBufferDelay;
    private int audioLossRate;
    private int numChannels;
    private int receivedSampleRate;
    private int receivedBitrate;
    private int totalFrozenTime;
    private int frozenRate;
    private int totalActiveTime;

    public int getAudioLossRate() {
        return audioLossRate;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getQuality() {
        return quality;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getReceivedSampleRate() {
        return receivedSampleRate;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public long getUid() {
        return uid;
    }
}
