package com.dalveren.navigator.options;

/** How a page is pushed, by push type. */
public final class PushOption {
    private final int pushType;

    private PushOption(int pushType) {
        this.pushType = pushType;
    }

    public static PushOption of(int pushType) {
        return new PushOption(pushType);
    }

    public int getPushType() {
        return pushType;
    }
}
