/*
 * Immutable pair of integer codes for push type and transition animation; the navigator decides
 * their meaning.
 */
package com.dalveren.sdk.modules.ui.navigator.options;

/**
 * How a page is pushed: its push type and its transition animation.
 */
public class PushOption {
    public final int pushType;
    public final int animation;

    public PushOption(int pushType, int animation) {
        this.pushType = pushType;
        this.animation = animation;
    }
}
