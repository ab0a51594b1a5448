/*
 * Tracks the vector from the first pointer to the second and hands pinch steps to a listener. A
 * second finger going down records the span as both current and previous, then asks onScaleBegin
 * whether to start. Each two-finger move refreshes the current span and calls onScale. The
 * previous span advances only when onScale returns true, so unhandled steps add up into the next
 * factor. Any finger going up, or a cancel, ends the gesture through onScaleEnd. Listeners read
 * getScaleFactor and currentSpanVector from inside the callbacks.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a two-finger pinch on a view: it begins when a second finger goes down, steps on each
 * move with the span between the first two fingers, and ends when a finger goes up. The scale
 * factor is measured from the span of the last step the listener handled.
 */
public class MultiScaleGestureDetector {

    /** Listener whose callbacks do nothing; override those needed. */
    public static class SimpleOnScaleGestureListener {
        /**
         * Returning false leaves the gesture unstarted, so no onScale or onScaleEnd calls follow.
         */
        public boolean onScaleBegin(View view, MultiScaleGestureDetector detector) {
            return true;
        }

        /**
         * The default false never advances the previous span, so the factor keeps measuring from
         * the start of the pinch.
         */
        public boolean onScale(View view, MultiScaleGestureDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, MultiScaleGestureDetector detector) {
        }
    }

    public final Vector2D currentSpanVector = new Vector2D();
    private final Vector2D previousSpanVector = new Vector2D();
    private final SimpleOnScaleGestureListener listener;
    private boolean inProgress;

    public MultiScaleGestureDetector(SimpleOnScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * For example, a previous span of 100 px and a current span of 150 px give 1.5; a zero-length
     * previous span gives 1.
     */
    public float getScaleFactor() {
        float previous = previousSpanVector.length();
        return previous > 0 ? currentSpanVector.length() / previous : 1f;
    }

    /** Feeds a touch event of the view; the view keeps the touch stream. */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger going down during a pinch is ignored, and the span stays between
                // pointer indices 0 and 1.
                if (!inProgress && event.getPointerCount() >= 2) {
                    setSpan(event);
                    previousSpanVector.set(currentSpanVector);
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    setSpan(event);
                    if (listener.onScale(view, this)) {
                        previousSpanVector.set(currentSpanVector);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one finger ends the pinch, even if two remain down; a new pinch
                // needs another finger to go down.
                if (inProgress) {
                    inProgress = false;
                    listener.onScaleEnd(view, this);
                }
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of the touch stream.
        return true;
    }

    private void setSpan(MotionEvent event) {
        // Uses pointer indices 0 and 1, which are whichever pointers come first in the event.
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
