/*
 * Embeds the sticker crop page as a plain fragment. Callers build its arguments with args(path,
 * jobId). onCreateView copies the job id into StickerTrackHelper, builds a CropPage from the path,
 * and wires the close button through closeListener(), the switch and the done button. Done goes
 * through confirm, which needs cropListener set, asks the page for a path and passes a non-null
 * one to onCropped. reportSwitchState and reportClose send tracking events under PAGE_NAME. They
 * read the ids StickerTrackHelper holds at call time, so the job id stored in onCreateView is the
 * one reported.
 */
package com.dalveren.sz.mediasdk.sticker.crop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.sticker.StickerTrackHelper;
import com.dalveren.sz.mediasdk.sticker.crop.view.IMGView;
import com.dalveren.sz.mediasdk.util.track.CropCloseTrackTask;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;

/**
 * The crop page of a picture that becomes a sticker: the picture under a clip window that the user
 * drags, a remove-background switch, a close button and a done button. Done writes the part under
 * the window to a file and hands its path to the crop listener.
 */
public class StickerCropFragment extends Fragment {
    public static final int PAGE_TYPE = 0;
    /**
     * Argument keys, shared with StickerCropDialogFragment through args.
     */
    public static final String ARG_PATH = "path";
    public static final String ARG_JOB_ID = "job_id";
    /**
     * The page name sent with every tracking event of this page.
     */
    static final String PAGE_NAME = "sticker_crop_page";

    public CropEventListener cropListener;
    public IMGView imgView;
    /** The remove-background switch's state. */
    public boolean removeBackground;
    CropPage page;

    /**
     * Builds the arguments both crop pages read: path is the picture to crop, jobId the tracking
     * job.
     */
    public static Bundle args(String path, String jobId) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_JOB_ID, jobId);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Overwrites any job id already held in the shared static field; an absent argument
        // becomes an empty string.
        StickerTrackHelper.jobId = args.getString(ARG_JOB_ID, "");
        page = new CropPage(requireContext(), args.getString(ARG_PATH));
        imgView = page.imgView;
        page.closeButton.setOnClickListener(closeListener());
        page.removeBgSwitch.setOnCheckedChangeListener((button, isChecked) ->
                new CropSwitchListenerZAlt(this).onCheckedChanged(isChecked));
        page.confirmButton.setOnClickListener(v -> confirm());
        return page.root;
    }

    View.OnClickListener closeListener() {
        // Close is handled by CropActivityCloseClickListener, which is given this fragment.
        return new CropActivityCloseClickListener(this);
    }

    /** Crops and hands the file on; a crop that could not be made is reported as failed. */
    void confirm() {
        // Without a listener nothing is cropped, so a tap on done before the listener is set does
        // nothing.
        if (cropListener == null) {
            return;
        }
        String path = page.confirm(cropListener);
        if (path != null) {
            onCropped(path);
        }
    }

    void onCropped(String path) {
        // The second argument passed here is always false.
        cropListener.onCropFinished(path, false);
    }

    /**
     * Sets the field even with no listener attached; onToggle is called only when one is.
     */
    public static void updateSwitchState(StickerCropFragment fragment, boolean isChecked) {
        fragment.removeBackground = isChecked;
        if (fragment.cropListener != null) {
            fragment.cropListener.onToggle(isChecked);
        }
    }

    public void reportSwitchState(boolean isChecked) {
        // Reports the new switch state under this page's name.
        StickerTrackHelper.INSTANCE.reportSwitch(PAGE_NAME, isChecked);
    }

    public void reportClose() {
        // Builds a close event from the business, tab, step, job and sub-page ids
        // StickerTrackHelper holds at this moment, and reports it at once.
        new CropCloseTrackTask(StickerTrackHelper.INSTANCE.getBusinessId(), StickerTrackHelper.tabId, StickerTrackHelper.stepId,
                TrackReporter.Holder.INSTANCE, PAGE_NAME, StickerTrackHelper.jobId, StickerTrackHelper.subPageName).report();
    }
}
