/*
 * Gives access to a sticker operate manager's state for operations that start outside the
 * stickers' bounds. The picker host is read once at construction, while the sticker list and
 * out-of-range operator are fetched from the manager on every call.
 */
package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerOperateManager;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerOutRangeOperator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

/**
 * Owner of the operation on stickers from outside their bounds (the scale action): the operate
 * manager, its picker host, the placed stickers and the operator that moves the touched one.
 */
public class ClearTaskRunnable {
    public final StickerOperateManager operateManager;
    public final StickerPickerHost pickerHost;

    public ClearTaskRunnable(StickerOperateManager operateManager) {
        this.operateManager = operateManager;
        // This is a snapshot, so if the manager's pickerHost changes later, this field still holds
        // the old host.
        this.pickerHost = operateManager.pickerHost;
    }

    public List<StickerVm> getStickers() {
        // Delegates on each call, so the result reflects the manager's current sticker list.
        return operateManager.getStickers();
    }

    /**
     * Fetched from the manager on each call rather than cached.
     */
    public StickerOutRangeOperator getOutRangeTarget() {
        return operateManager.getOutRangeOperator();
    }
}
