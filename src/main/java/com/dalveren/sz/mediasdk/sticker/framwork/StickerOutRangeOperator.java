/*
 * Applies one step of an outside pinch-and-turn to the sticker whose view the operate manager
 * marks as touched. It finds that sticker's model, updates its scale and angle, copies both onto
 * the view and tells the picker host.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerPickerHost;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Scales and turns the operate manager's touched sticker by a gesture made outside it. The scale
 * stays within the host's minimum and maximum.
 */
public class StickerOutRangeOperator {
    private final StickerOperateManager operateManager;
    /** The sticker view the last step acted on. */
    public View targetView;

    StickerOutRangeOperator(StickerOperateManager operateManager) {
        this.operateManager = operateManager;
    }

    /**
     * distance is the factor the span between the fingers changed by, angle the degrees it turned.
     * Returns whether the step was applied.
     */
    public boolean outRangeMove(float distance, float angle) {
        // Recorded even when no sticker matches, so targetView can hold a view that has no model.
        targetView = operateManager.touchStickerView;
        StickerVm stickerVm = null;
        // Scans every sticker without stopping; if two share the view, the last one in the list
        // wins.
        for (StickerVm vm : operateManager.getStickers()) {
            if (targetView != null && vm.getStickerView() == targetView) {
                stickerVm = vm;
            }
        }
        if (stickerVm == null) {
            return false;
        }
        StickerPickerHost host = operateManager.pickerHost;
        // Multiplies, then clamps. For example, scale 1.5 with factor 2 and a maximum of 2.5 gives
        // 2.5.
        stickerVm.scale = Math.max(host.getMinScale(), Math.min(host.getMaxScale(), stickerVm.scale * distance));
        // Java's % keeps the sign, so the angle stays within (-360, 360): 350 + 20 gives 10, and
        // -350 - 20 gives -10.
        stickerVm.angle = (stickerVm.angle + angle) % 360f;
        targetView.setScaleX(stickerVm.scale);
        targetView.setScaleY(stickerVm.scale);
        targetView.setRotation(stickerVm.angle);
        host.onStickerUpdated(stickerVm);
        return true;
    }
}
