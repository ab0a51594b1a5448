package com.dalveren.sz.mediasdk.sticker.crop;

import com.dalveren.sz.mediasdk.widget.OnSwitchChangedListener;

/**
 * Sends switch changes to the crop fragment's state, then reports them.
 */
public final class CropSwitchListenerZ implements OnSwitchChangedListener {
    public final StickerCropFragment host;

    public CropSwitchListenerZ(StickerCropFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        StickerCropFragment.updateSwitchState(this.host, isChecked);
        this.host.reportSwitchState(isChecked);
    }
}
