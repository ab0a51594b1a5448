package com.dalveren.sz.videoengine.contracts;

/** Source of frames for a pipeline. */
public interface MediaSource {

    /**
     * Attempts to seek to the given target time.
     *
     * @return true if seek applied, false otherwise
     */
    boolean trySeek(long presentationTimeUs);

    /** Releases all resources held by this source. */
    void release();

    /** Returns true when no frames remain. */
    boolean isEndOfStream();

    /** True when ready to produce frames. */
    boolean isReady();
}
