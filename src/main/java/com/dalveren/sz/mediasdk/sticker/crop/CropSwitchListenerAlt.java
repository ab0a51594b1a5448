package com.dalveren.sz.mediasdk.sticker.crop;

import com.dalveren.sz.mediasdk.sticker.StickerTrackHelper;
import com.dalveren.sz.mediasdk.widget.OnCheckedChangedListener;

/**
 * Checked-change form of CropSwitchListener, with the same update and report.
 */
public final class CropSwitchListenerAlt implements OnCheckedChangedListener {
    public final StickerCropDialogFragment fragment;

    public CropSwitchListenerAlt(StickerCropDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        StickerCropDialogFragment.updateSwitchState(this.fragment, isChecked);
        StickerTrackHelper.INSTANCE.reportSwitch("edit_upload_photo_page", isChecked);
    }

}
