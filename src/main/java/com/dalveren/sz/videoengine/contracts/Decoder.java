package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.EngineContext;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

/**
 * Contract for a decoder configured from an engine context and a video processor; setup must
 * succeed before seeking.
 */
public interface Decoder {

    /** Configures the decoder. Returns false if setup fails. */
    boolean setup(EngineContext route, VideoProcessor processor);

    /** Seeks to a position. */
    void seekTo(long timestampUs);

    /** Releases all resources held by this decoder. */
    void release();
}
