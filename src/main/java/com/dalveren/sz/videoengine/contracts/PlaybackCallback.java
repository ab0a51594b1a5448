package com.dalveren.sz.videoengine.contracts;

/** Callback for playback lifecycle events. */
public interface PlaybackCallback {

    /** Called when playback starts. */
    void onStart();

    /** Called when a seek operation is requested. */
    void seekTo(long timestampUs);

    /** Called when playback is being released. */
    void onRelease();
}
