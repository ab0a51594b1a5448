package com.dalveren.app.biz.home.ui.home.native_home;

/**
 * The first touch of the home page and the direction of its first scroll beyond the touch slop
 * (1 vertical, 2 horizontal), each reported once.
 */
public final class TouchGestureTracker {
    public final int touchSlop;
    public float downX;
    public float downY;
    public double scrollDirection;
    public boolean touchReported;
    public boolean scrollReported;

    public TouchGestureTracker(int touchSlop) {
        this.touchSlop = touchSlop;
    }
}
