package com.dalveren.sz.mediasdk.sticker.crop;

import android.app.Activity;
import android.view.View;

/**
 * Close button of the product crop page. It finishes the activity, tells the listener, then
 * reports the close.
 */
public final class CropCloseClickListener implements View.OnClickListener {
    public final ProductStickerCropFragment fragment;

    public CropCloseClickListener(ProductStickerCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Read but never used.
        int i = ProductStickerCropFragment.PAGE_TYPE;
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        CropEventListener listener = this.fragment.cropListener;
        if (listener != null) {
            listener.onClose();
        }
        // Runs even when the activity is already gone.
        this.fragment.reportClose();
    }
}
