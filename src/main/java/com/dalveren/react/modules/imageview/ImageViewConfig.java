package com.dalveren.react.modules.imageview;

/**
 * Settings of the React Native image view, set once while the bridges register (from feature
 * toggles) and by the React host (the disk cache path); read by every image view created later.
 */
public final class ImageViewConfig {
    public static volatile boolean enableGifApplyResize;
    public static volatile boolean keepViewObserver;
    public static volatile boolean enablePreload;
    public static volatile boolean enableSwitchPriority;
    public static volatile boolean enableApplyTransformV2;
    public static volatile String diskPath;

    private ImageViewConfig() {
    }
}
