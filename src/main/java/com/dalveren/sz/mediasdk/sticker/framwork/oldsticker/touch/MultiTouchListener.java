/*
 * A touch listener attached to one sticker view. Each event first goes to host.onStickerTouched.
 * Only when the host declines does the listener drag the view by raw screen deltas and store the
 * view's centre as the model's pivot. It reports drag start and end through setStickerDragging.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerEditorHost;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Moves a placed sticker with the finger. The editor host sees each touch first and may take it;
 * otherwise the sticker follows the drag and its position is kept in its model.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public final StickerEditorHost host;
    public final StickerVm stickerVm;
    private float lastX;
    private float lastY;

    public MultiTouchListener(StickerEditorHost host, StickerVm stickerVm) {
        this.host = host;
        this.stickerVm = stickerVm;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // An event the host takes skips the tracking below, so lastX and lastY keep the last
        // position this listener saw.
        if (host.onStickerTouched(view, stickerVm, this)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-local positions would shift with each translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                host.setStickerDragging(true, stickerVm);
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // getX includes the translation, so the pivot is the view's centre in its parent.
                // For example, a 200 px wide view at x=100 gives pivotX 200.
                stickerVm.pivotXPos = view.getX() + view.getWidth() / 2f;
                stickerVm.pivotYPos = view.getY() + view.getHeight() / 2f;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                host.setStickerDragging(false, stickerVm);
                break;
            default:
                break;
        }
        // Consumes every event, so the rest of the gesture comes back to this view.
        return true;
    }
}
