package com.dalveren.sz.mediasdk.sticker.crop;

import com.dalveren.sz.mediasdk.widget.OnCheckedChangedListener;

/**
 * Same as CropSwitchListenerZ, but for the checked-change form of the listener.
 */
public final class CropSwitchListenerZAlt implements OnCheckedChangedListener {
    public final StickerCropFragment host;

    public CropSwitchListenerZAlt(StickerCropFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        StickerCropFragment.updateSwitchState(this.host, isChecked);
        this.host.reportSwitchState(isChecked);
    }
}
