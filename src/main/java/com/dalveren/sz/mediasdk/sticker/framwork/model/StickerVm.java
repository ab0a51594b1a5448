/*
 * A mutable model of one placed sticker that gesture code updates in place. Its pivot, scale and
 * angle are written by the touch handlers and copied onto the sticker view it holds. The gesture
 * flags and the start-of-gesture snapshot carry state between the steps of a gesture.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

import android.view.View;

import java.util.Objects;

/** One sticker placed on an edit: its id, kind, view, and where and how large it stands. */
public class StickerVm {
    public final String id;
    public final int type;
    public float pivotXPos;
    public float pivotYPos;
    /**
     * Starts at 1, so the first multiplication by a pinch factor begins from natural size.
     */
    public float scale = 1f;
    public float angle;
    /**
     * Included in stateHashCode, so raising it alone changes the state hash.
     */
    public int version;
    /** Set while a pinch outside the sticker scales it; isBeginScale only at its first step. */
    public boolean isTouchOutScaleOperate;
    public boolean isBeginScale;
    /** The state at the start of the gesture on it. */
    public StickerVmState touchStickerVmState;
    /** When a gesture last moved it. */
    public long moveTime;
    private View stickerView;

    public StickerVm(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public View getStickerView() {
        return stickerView;
    }

    public void setStickerView(View stickerView) {
        this.stickerView = stickerView;
    }

    public void updateMoveTime() {
        // Wall-clock milliseconds.
        moveTime = System.currentTimeMillis();
    }

    /**
     * Hashes only the id, type, pivot, scale, angle and version, not the view or gesture fields. A
     * change to those excluded fields therefore leaves the result the same.
     */
    public int stateHashCode() {
        return Objects.hash(id, type, pivotXPos, pivotYPos, scale, angle, version);
    }
}
