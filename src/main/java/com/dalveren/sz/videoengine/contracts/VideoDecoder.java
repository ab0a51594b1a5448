package com.dalveren.sz.videoengine.contracts;

/**
 * Frame decoder driven by timestamps; implementations may wrap, delegate to or hand off to another
 * thread.
 */
public interface VideoDecoder {
    boolean init();

    void decodeFrame(long timestamp);

    void flush();

    void switchDecoder(long timestamp);

    void release();

    void seekTo(long timestamp);

    boolean isFrameCurrent(long time);
}
