package com.dalveren.sz.videoengine.contracts;

/**
 * Frame-by-frame pipeline over a media source, with an index that advances toward the total frame
 * count.
 */
public interface Pipeline {
    /** Returns the frame source. */
    MediaSource getFrameSource();

    /** Returns the current frame index. */
    int getCurrentIndex();

    /** Advances to the next frame. */
    void advance();

    /** Returns the total number of frames. */
    int getTotalCount();

    /** Resets the pipeline state. */
    void reset();

    /** Returns the frame config. */
    FrameFormat getFrameConfig();

    /** Sets the frame config. */
    void setFrameConfig(FrameFormat config);

    /** Releases all pipeline resources. */
    void release();
}
