package com.dalveren.sz.yasea.contract;

/**
 * A frame passed between the live-push capture, the encoders and the muxer.
 */
public class SSZAVFrame {

    /** A captured or encoded video frame. */
    public static class SSZVideoFrame extends SSZAVFrame {
    }

    /** A captured or encoded audio frame. */
    public static class SSZAudioFrame extends SSZAVFrame {
    }

    /** A frame of supplemental enhancement information. */
    public static class SSZSeiFrame extends SSZAVFrame {
    }
}
