package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

/**
 * sticker editor public interface
 */
public interface StickerEditorHost {

    /**
     * get sticker panel container
     *
     * @return A constant {@code ViewGroup}
     */
    @NonNull
    ViewGroup getContainer();

    /**
     * get source view for add new sticker
     *
     * @return A constant {@code View}
     */
    View getSourceView();

    /**
     * get delete view when touch drag sticker
     *
     * @return A constant {@code ViewGroup}
     */
    ViewGroup getDeleteView();

    /**
     * should be called while sticker added
     *
     * @param stickerVm     {@code StickerVm}
     * @param stickerView   A constant {@code View}
     * @param isClickUpdate indicate the sticker added by click update
     */
    void onStickerViewAdded(View stickerView, StickerVm stickerVm, boolean isClickUpdate);

    /**
     * The touch listener is passed along so the host can handle the touch itself; the return value
     * says whether it did.
     */
    boolean onStickerTouched(View view, StickerVm stickerVm, MultiTouchListener touchListener);

    /**
     * switch delete view visible state
     *
     * @param isVisible
     */
    void setDeleteViewVisible(boolean isVisible);

    /**
     * Turns editing of the placed stickers on or off.
     */
    void setStickerEditable(boolean flag);

    void resetStickerState();

    boolean isStickerDragging();

    void showSnapLine(boolean showSnap);

    void removeSticker(StickerVm vm);

    /**
     * set sticker is dragging flag
     *
     * @param state
     */
    void setStickerDragging(boolean state, StickerVm vm);

    /**
     * Replaces the view that getDeleteView returns.
     */
    void setDeleteView(View deleteView);

    /**
     * get current sticker center location on screen
     */
    int[] getCenterLocation();

    /**
     * Records a new version number on the given sticker.
     */
    void updateStickerVersion(StickerVm stickerVm, int version);

}
