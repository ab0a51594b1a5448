package com.dalveren.wrapperdata.agora.localdata;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfA;
import com.dalveren.sszrtc.monitor.stats.b;

/**
 * Latest local video stats. fromSSZRtc overwrites seven fields on every sample, while the frame
 * count, codec, target rates, quality indication, sent frame rate and renderer frame rate are
 * never assigned here and stay 0.
 */
public class MMCRtcLocalVideoData {
    public static IAFz3z perfEntry;
    private int sentBitrate;
    private int encoderOutputFrameRate;
    private int encodedBitrate;
    private int encodedFrameHeight;
    private int encodedFrameWidth;
    private long mPacketsSent;
    private long mPacketsLost;
    private int encodedFrameCount;
    private int codecType;
    private int targetFrameRate;
    private int targetBitrate;
    private int qualityAdaptIndication;
    private int sentFrameRate;
    private int rendererOutputFrameRate;

    /**
     * videoStats must be non-null because the constructor copies its fields right away.
     */
    public MMCRtcLocalVideoData(b videoStats) {
        this.fromSSZRtc(videoStats);
    }

    /**
     * Each call replaces the copied values with those of the newest sample, so nothing accumulates
     * across calls.
     */
    public void fromSSZRtc(b videoStats) {
        if (ShPerfA.perf(new Object[]{videoStats}, this, perfEntry, false, 178188, new Class[] {b.class}, Void.TYPE).on) {
            return;
        }
        sentBitrate = videoStats.c;
        encoderOutputFrameRate = videoStats.d_3;
        // Field c is copied into encodedBitrate as well as sentBitrate, so the two getters always
        // agree after an update.
        encodedBitrate = videoStats.c;
        encodedFrameWidth = videoStats.a_4;
        encodedFrameHeight = videoStats.b;
        mPacketsLost = videoStats.f;
        mPacketsSent = videoStats.e;
    }

    public int getEncodedBitrate() {
        return this.encodedBitrate;
    }

    public int getEncodedFrameHeight() {
        return this.encodedFrameHeight;
    }

    public int getEncodedFrameWidth() {
        return this.encodedFrameWidth;
    }

    public int getEncodedFrameCount() {
        return this.encodedFrameCount;
    }

    public int getSentBitrate() {
        return this.sentBitrate;
    }

    public int getSentFrameRate() {
        return this.sentFrameRate;
    }

    public int getEncoderOutputFrameRate() {
        return this.encoderOutputFrameRate;
    }

    public int getRendererOutputFrameRate() {
        return this.rendererOutputFrameRate;
    }

    public int getTargetFrameRate() {
        return this.targetFrameRate;
    }

    public int getTargetBitrate() {
        return this.targetBitrate;
    }

    public int getQualityAdaptIndication() {
        return this.qualityAdaptIndication;
    }
    public int getCodecType() {
        return this.codecType;
    }
    public long getmPacketsSent () {
        return mPacketsSent;
    }

    /**
     * The setters let callers overwrite the packet counters, but the next fromSSZRtc call replaces
     * those values again.
     */
    public void setmPacketsSent(long mPacketsSent) {
        this.mPacketsSent = mPacketsSent;
    }

    public long getmPacketsLost() {
        return mPacketsLost;
    }

    public void setmPacketsLost(long mPacketsLost) {
        this.mPacketsLost = mPacketsLost;
    }
}
