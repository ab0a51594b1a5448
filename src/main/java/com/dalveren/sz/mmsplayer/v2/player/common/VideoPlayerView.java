/*
 * The contract between the player and the view it draws on: the player sets the surface's
 * visibility, asks its type and visibility, and registers a detach callback, whose interface
 * declares no methods of its own.
 */
package com.dalveren.sz.mmsplayer.v2.player.common;

/**
 * A view the player draws a video on: its surface's type and visibility, and whom it tells when it
 * leaves its window.
 */
public interface VideoPlayerView {

    /** Told when the view is detached from its window. */
    interface DetachedFromWindowCallback {
    }

    void setSurfaceVisibility(int visibility, String type);

    /** "surface_view" or "texture_view". */
    String getSurfaceType();

    /** True while both the view and its window are visible. */
    boolean isVisible();

    void setDetachedFromWindowCallback(DetachedFromWindowCallback callback);
}
