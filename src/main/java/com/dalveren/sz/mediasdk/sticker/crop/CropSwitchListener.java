package com.dalveren.sz.mediasdk.sticker.crop;

import com.dalveren.sz.mediasdk.sticker.StickerTrackHelper;
import com.dalveren.sz.mediasdk.widget.OnSwitchChangedListener;

/**
 * Updates the dialog's switch state, then reports the value for the upload photo page.
 */
public final class CropSwitchListener implements OnSwitchChangedListener {
    public final StickerCropDialogFragment fragment;

    public CropSwitchListener(StickerCropDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        StickerCropDialogFragment.updateSwitchState(this.fragment, isChecked);
        StickerTrackHelper.INSTANCE.reportSwitch("edit_upload_photo_page", isChecked);
    }
}
