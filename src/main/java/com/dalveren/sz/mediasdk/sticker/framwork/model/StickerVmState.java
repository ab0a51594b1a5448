/*
 * An immutable snapshot of a sticker's pivot, scale and angle, taken as the starting point of a
 * gesture.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

/** Where and how large a sticker stood when a gesture on it began. */
public class StickerVmState {
    public final float pivotXPos;
    public final float pivotYPos;
    public final float scale;
    public final float angle;

    /**
     * The floats are copied, so later changes to the StickerVm leave the snapshot unchanged.
     */
    public StickerVmState(float pivotXPos, float pivotYPos, float scale, float angle) {
        this.pivotXPos = pivotXPos;
        this.pivotYPos = pivotYPos;
        this.scale = scale;
        this.angle = angle;
    }
}
