package com.dalveren.sz.mediasdk.sticker.crop;

import android.app.Activity;
import android.view.View;

/**
 * Close button of the crop page. It finishes the activity, tells the listener, then reports the
 * close.
 */
public final class CropActivityCloseClickListener implements View.OnClickListener {
    public final StickerCropFragment fragment;

    public CropActivityCloseClickListener(StickerCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Read but never used.
        int i = StickerCropFragment.PAGE_TYPE;
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        CropEventListener listener = this.fragment.cropListener;
        if (listener != null) {
            listener.onClose();
        }
        this.fragment.reportClose();
    }
}
