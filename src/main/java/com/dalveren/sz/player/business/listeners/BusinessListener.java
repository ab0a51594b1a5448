/*
 * Callbacks a business page implements to follow its player; the nine abstract methods must be
 * implemented, while the six default ones do nothing unless a page overrides them.
 */
package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

/**
 * A business page's view of its player: lifecycle, preparation, progress and render events. The
 * render and end callbacks are optional.
 */
public interface BusinessListener {
    void onStart();

    void onLifecycleEvent(Lifecycle.Event event);

    void onPrepared();

    void onSegmentUpdate(int segmentIndex, int start, int end);

    void onBuffering();

    void onSeekComplete(int seekId, int positionUs, int extra);

    void onRelease();

    void onProgressUpdate(long progress, long duration);

    void onTimeout();

    default void onPlayEnd() {
    }

    default void onRenderSizeChanged(int width, int height, int rotation) {
    }

    default void onRenderStart() {
    }

    default void onRenderStop() {
    }

    default void onBufferEnd() {
    }

    default void onVideoSizeChanged(int width, int height, int rotation) {
    }
}
