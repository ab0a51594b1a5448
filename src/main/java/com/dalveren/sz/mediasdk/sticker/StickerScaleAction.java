package com.dalveren.sz.mediasdk.sticker;

import android.view.View;

import com.ixtefen.android.appkit.logging.AppLog;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerOperateManager;
import com.dalveren.sz.mediasdk.sticker.framwork.common.MultiScaleGestureDetector;
import com.dalveren.sz.mediasdk.sticker.framwork.common.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVmState;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerTouchLayout;

import java.util.List;

/**
 * Handles pinch gestures that start outside any sticker and applies them to the top visible
 * sticker. While the gesture lasts it shows the delete view and marks that sticker as being
 * operated.
 */
public class StickerScaleAction extends MultiScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ClearTaskRunnable owner;
    public final Vector2D lastVector = new Vector2D();
    public StickerVm scaleSticker = null;

    public StickerScaleAction(ClearTaskRunnable task) {
        owner = task;
    }

    public final void setDeleteVisible(boolean isVisible) {
        owner.operateManager.pickerHost.getEditorHost().setDeleteViewVisible(isVisible);
        // Always reported as an out-of-range operation; scaleSticker may be null here.
        owner.pickerHost.setStickerOperating(scaleSticker, isVisible, true);
        if (scaleSticker != null) {
            scaleSticker.updateMoveTime();
        }
    }

    @Override
    public void onScaleEnd(View view, MultiScaleGestureDetector detector) {
        LogUtil.log("StickerOutOperateAction", "onScaleEnd showDelete:false");
        setDeleteVisible(false);
        if (scaleSticker != null) {
            scaleSticker.isTouchOutScaleOperate = false;
            scaleSticker.isBeginScale = false;
        }
        // Zeros mean no scaling is in progress.
        owner.pickerHost.onOutRangeScale(false, 0f, 0f, scaleSticker);
    }

    @Override
    public boolean onScaleBegin(View view, MultiScaleGestureDetector detector) {
        // While touch is locked no sticker is picked, and returning false ignores the whole
        // gesture.
        if (owner.pickerHost.isTouchLocked()) {
            return false;
        }
        List<StickerVm> listStickers = owner.getStickers();
        StickerVm stickerVm = null;
        boolean hasUsable = false;
        if (listStickers != null && listStickers.size() > 0) {
            // Searches from the end of the list, the topmost sticker, and skips hidden views and
            // captions, so captions never take out-of-range scaling.
            for (int stickerIndex = listStickers.size() - 1; stickerIndex >= 0; stickerIndex--) {
                View stickerView = listStickers.get(stickerIndex).getStickerView();
                if (stickerView != null &&
                        stickerView.getVisibility() == View.VISIBLE && listStickers.get(stickerIndex) != null && listStickers.get(stickerIndex).type != StickerType.Captions.code) {
                    hasUsable = true;
                    stickerVm = listStickers.get(stickerIndex);
                    break;
                }
            }
        }

        if (hasUsable) {
            scaleSticker = stickerVm;
            if (scaleSticker != null) {
                // Saves the pivot, scale and angle from the start of the gesture so the change can
                // be measured against them.
                scaleSticker.touchStickerVmState = new StickerVmState(scaleSticker.pivotXPos, scaleSticker.pivotYPos, scaleSticker.scale, scaleSticker.angle);
            }
            LogUtil.log("StickerOutOperateAction", "onScaleBegin showDelete:true");
            owner.operateManager.pickerHost.getEditorHost().setDeleteViewVisible(true);
            Vector2D mCurEvent = detector.currentSpanVector;
            // Starting span vector; each step turns by the angle between this and the current
            // span.
            lastVector.set(mCurEvent);
            if (scaleSticker != null) {
                scaleSticker.isTouchOutScaleOperate = true;
                scaleSticker.isBeginScale = true;
            }
            owner.pickerHost.setStickerOperating(stickerVm, true, true);
        } else {
            // Cleared so a later end callback does not act on a sticker from an earlier gesture.
            scaleSticker = null;
        }
        return hasUsable;
    }

    @Override
    public boolean onScale(View view, MultiScaleGestureDetector detector) {
        owner.pickerHost.onOutRangeScale(true, 1.0f, 1.0f, scaleSticker);
        AppLog.log("%s", "db onScale " + detector.getScaleFactor());

        final View view2;
        View lastStickerView = null;
        List<StickerVm> listStickers = owner.getStickers();
        if (listStickers != null && listStickers.size() > 0) {
            // Unlike onScaleBegin, captions are not skipped, and a null view fails the visibility
            // check. lastStickerView ends as the first visible view from the top, or the bottom
            // entry if none is visible.
            for (int stickerIndex = listStickers.size() - 1; stickerIndex >= 0; stickerIndex--) {
                View stickerView = listStickers.get(stickerIndex).getStickerView();
                lastStickerView = stickerView;
                if (stickerView != null && stickerView.getVisibility() == View.VISIBLE) {
                    owner.operateManager.touchStickerView = stickerView;
                    break;
                }
            }
        }
        // A view that is GONE means no sticker is shown. The parent layout then handles the
        // gesture, clipping is turned off so content can draw past its bounds, and the delete view
        // stays hidden.
        if (lastStickerView != null && lastStickerView.getVisibility() == View.GONE && lastStickerView.getParent() instanceof StickerTouchLayout) {
            view2 = lastStickerView;
            ((StickerTouchLayout) view2.getParent()).setOutRangeOperate(true);
            owner.pickerHost.getStickerContainer().setClipChildren(false);
            if (owner.getOutRangeTarget() != null && owner.getOutRangeTarget().targetView != null) {
                owner.getOutRangeTarget().targetView.setVisibility(View.GONE);
            }
            LogUtil.log("StickerOutOperateAction", "onScale showDelete:false");
            //hide delete view
            owner.pickerHost.getEditorHost().setDeleteViewVisible(false);
            return true;
        }
        if (lastStickerView != null && lastStickerView.getVisibility() == View.VISIBLE && owner.pickerHost.getEditorHost().getDeleteView() != null && owner.pickerHost.getEditorHost().getDeleteView().getVisibility() == View.GONE) {
            LogUtil.log("StickerOutOperateAction", "onScale showDelete:true");
            owner.pickerHost.getEditorHost().setDeleteViewVisible(true);
        }

        // The angle is the turn between the last handled span and the current one. The scale
        // factor is passed to the operator as the distance.
        float angle = Vector2D.getAngle(this.lastVector, detector.currentSpanVector);
        float distance = detector.getScaleFactor();
        StickerOperateManager operateManager = owner.operateManager;
        boolean handled;
        if (operateManager.getOutRangeOperator() != null) {
            try {
                // Exceptions from the operator are logged and count as not handled, so the gesture
                // goes on.
                handled = operateManager.getOutRangeOperator().outRangeMove(distance, angle);
            } catch (Exception e) {
                LogUtil.logError("mediasdk sticker", "#outRangeMove", e);
                handled = false;
            }
        } else {
            handled = false;
        }
        if (handled) {
            // The base moves only after a handled step. A rejected step adds to the angle measured
            // at the next one.
            lastVector.set(detector.currentSpanVector);
        }
        if (scaleSticker != null) {
            scaleSticker.isTouchOutScaleOperate = true;
            scaleSticker.isBeginScale = false;
        }
        setDeleteVisible(true);
        return handled;
    }
}
