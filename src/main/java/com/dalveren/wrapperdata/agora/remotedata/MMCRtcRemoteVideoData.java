package com.dalveren.wrapperdata.agora.remotedata;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Holds the video statistics for one remote user. The dimensions, bitrate and decoder frame rate
 * feed the summary getters in MMCRtcRemoteData.
 */
public class MMCRtcRemoteVideoData {

    public static IAFz3z perfEntry;
    /**
     * Identifies the remote user. MMCRtcRemoteData keys its video map by this same long value.
     */
    private long uid;
    private int delay;
    private int height;
    private int width;
    private int packetLossRate;
    private int receivedBitrate;
    private int rendererOutputFrameRate;
    private int decoderOutputFrameRate;
    private int rxStreamType;
    private int totalFrozenTime;
    private int frozenRate;
    private int totalActiveTime;

    /**
     * MMCRtcRemoteData reports this value as the playback fps, not the renderer output rate.
     */
    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public int getDelay() {
        return delay;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getHeight() {
        return height;
    }

    public int getPacketLossRate() {
        return packetLossRate;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public int getRxStreamType() {
        return rxStreamType;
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

    public int getWidth() {
        return width;
    }
}
