package com.dalveren.sz.mediasdk.sticker.crop;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerTrackHelper;
import com.dalveren.sz.mediasdk.util.track.CropCloseTrackTask;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;

/**
 * Close button of the crop dialog. It dismisses the dialog, tells the listener, then sends a close
 * tracking event.
 */
public final class CropTrackClickListener implements View.OnClickListener {
    public final StickerCropDialogFragment fragment;

    public CropTrackClickListener(StickerCropDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Allows state loss, so a close after the state is saved does not throw.
        this.fragment.dismissAllowingStateLoss();
        CropEventListener listener = this.fragment.cropListener;
        if (listener != null) {
            listener.onClose();
        }
        StickerTrackHelper trackHelper = StickerTrackHelper.INSTANCE;
        TrackReporter reporter = TrackReporter.Holder.INSTANCE;
        int businessId = trackHelper.getBusinessId();
        String jobId = StickerTrackHelper.jobId;
        String subPageName = StickerTrackHelper.subPageName;
        int tabId = StickerTrackHelper.tabId;
        int stepId = StickerTrackHelper.stepId;
        // The tracking fields come from the shared track helper and are read when the button is
        // clicked.
        new CropCloseTrackTask(businessId, tabId, stepId, reporter, "edit_upload_photo_page", jobId, subPageName).report();
    }
}
