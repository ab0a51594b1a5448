/*
 * Shows the sticker crop page full-screen as a dialog, built from the same arguments and CropPage
 * as StickerCropFragment. The opener must set cropListener before the view is created.
 * onCreateView stores the job id in StickerTrackHelper, builds the page, and wires its close
 * button, remove-background switch and done button. Done asks the page for a cropped file path.
 * Only when that path is non-null does it dismiss the dialog and then call onCropFinished.
 * updateSwitchState records the switch state and forwards it to the listener's onToggle.
 */
package com.dalveren.sz.mediasdk.sticker.crop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.sz.mediasdk.sticker.StickerTrackHelper;
import com.dalveren.sz.mediasdk.sticker.crop.view.IMGView;

/**
 * The sticker crop page as a dialog over the page that opens it: done writes the part of the
 * picture under the clip window to a file, hands its path to the crop listener and closes.
 */
public class StickerCropDialogFragment extends DialogFragment {
    public static final String TAG = "StickerCropDialogFragment";

    /**
     * Not kept across recreation, so a dialog rebuilt by the system finds it null in onCreateView.
     */
    public CropEventListener cropListener;
    public IMGView imgView;
    public boolean removeBackground;
    CropPage page;

    /**
     * Reuses StickerCropFragment.args, so both crop pages read the same argument keys.
     */
    public static StickerCropDialogFragment newInstance(String path, String jobId) {
        StickerCropDialogFragment dialog = new StickerCropDialogFragment();
        dialog.setArguments(StickerCropFragment.args(path, jobId));
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen, no-title theme makes the crop page cover the page that opened it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (cropListener == null) {
            // restored without the page that opened it: nothing to hand the crop to
            dismissAllowingStateLoss();
            return null;
        }
        Bundle args = requireArguments();
        // Overwrites the shared static job id, and an absent argument becomes an empty string.
        StickerTrackHelper.jobId = args.getString(StickerCropFragment.ARG_JOB_ID, "");
        page = new CropPage(requireContext(), args.getString(StickerCropFragment.ARG_PATH));
        imgView = page.imgView;
        page.closeButton.setOnClickListener(new CropTrackClickListener(this));
        page.removeBgSwitch.setOnCheckedChangeListener((button, isChecked) ->
                new CropSwitchListenerAlt(this).onCheckedChanged(isChecked));
        page.confirmButton.setOnClickListener(v -> confirm());
        return page.root;
    }

    private void confirm() {
        // A null path means no crop was made, and the dialog then stays open.
        String path = page.confirm(cropListener);
        if (path != null) {
            // Dismissal allows state loss, so it also works when the tap arrives after the host's
            // state was saved.
            dismissAllowingStateLoss();
            cropListener.onCropFinished(path, false);
        }
    }

    /**
     * Sets the field even with no listener attached; onToggle is called only when one is.
     */
    public static void updateSwitchState(StickerCropDialogFragment fragment, boolean isChecked) {
        fragment.removeBackground = isChecked;
        if (fragment.cropListener != null) {
            fragment.cropListener.onToggle(isChecked);
        }
    }
}
