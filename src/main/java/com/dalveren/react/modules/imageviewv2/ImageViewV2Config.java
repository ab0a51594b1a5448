/*
 * Keeps one static path, empty until the host writes it; volatile makes that write visible to
 * every thread.
 */
package com.dalveren.react.modules.imageviewv2;

/**
 * Settings of the fork's image view, set by the host at start.
 */
public final class ImageViewV2Config {
    /** The container's folder; the view's disk cache lives under it. */
    public static volatile String diskPath = "";

    private ImageViewV2Config() {
    }
}
