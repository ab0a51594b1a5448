/*
 * A frame layout whose flag, set by its owner, makes it intercept touches from its sticker
 * children. dispatchTouchEvent clears the flag after an up or cancel, so the next gesture reaches
 * the stickers again.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layout placed stickers stand in. While an operation from outside the stickers is on, it
 * takes the touches itself instead of handing them to a sticker, until the fingers go up.
 */
public class StickerTouchLayout extends FrameLayout {
    private boolean outRangeOperate;

    public StickerTouchLayout(Context context) {
        super(context);
    }

    public void setOutRangeOperate(boolean outRangeOperate) {
        this.outRangeOperate = outRangeOperate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once this returns true, the child gets a cancel and the rest of the gesture goes to this
        // layout's own onTouchEvent.
        return outRangeOperate || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Dispatched first, so the up or cancel is still handled with the flag set before it is
        // cleared.
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            outRangeOperate = false;
        }
        return handled;
    }
}
