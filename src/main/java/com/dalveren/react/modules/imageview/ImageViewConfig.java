package com.dalveren.react.modules.imageview;

/**
 * Settings of React Native's image view, set by the host at start.
 */
public final class ImageViewConfig {
    /** The container's folder; the view's disk cache lives under it. */
    public static volatile String diskPath = "";

    private ImageViewConfig() {
    }
}
