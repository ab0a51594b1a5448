package com.dalveren.sz.mediasdk.voiceover;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.event.VoiceOverResultEvent;
import com.dalveren.sz.mediasdk.keyevent.KeyEventReporter;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverHolder;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverInfo;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverStore;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrack;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrackImpl;
import com.dalveren.sz.mediauicomponent.dialog.ConfirmDialog;

import java.util.List;

public final class VoiceOverDialogListener implements ConfirmDialog.DialogCallback {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverDialogListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Confirm discards edits: the store is reset to the source list and that list is returned as
     * the result; a null holder yields a null result event.
     */
    @Override
    public void onPositive(Dialog dialog) {
        VoiceOverViewModel viewModel = activity.getViewModel();
        if (viewModel.getCurrentInfo() != null) {
            VoiceOverTrack track = activity.track;
            // Tracking needs both a current info and a tracker; the cast assumes track is always a
            // VoiceOverTrackImpl.
            if (track != null) {
                VoiceOverTrackImpl trackImpl = (VoiceOverTrackImpl) track;
                TrackReporter reporter = trackImpl.getReporter();
                VoiceOverInfo info = trackImpl.info;
                String name = info.getName();
                reporter.reportConfirmClick(info.getType(), name, "video");
            }
        }
        VoiceOverHolder voiceOverData = viewModel.voiceOverData;
        VoiceOverResultEvent resultEvent;
        if (voiceOverData == null) {
            resultEvent = null;
        } else {
            VoiceOverStore store = voiceOverData.getStore();
            List<SSZMediaVoiceoverData> resultList = store.reset();
            VoiceOverViewModel.InitState initState = viewModel.initState;
            // No init state means video sound is treated as kept.
            boolean isKeepVideoSound = initState == null ? true : initState.keepVideoSound;
            resultEvent = new VoiceOverResultEvent(resultList, isKeepVideoSound);
        }
        activity.finishWithResult(resultEvent);
        KeyEventReporter.instance.report("CancelVoiceOver");
    }

    /**
     * Cancel only reports the click; the dialog's own dismissal handles the rest.
     */
    @Override
    public void onNegative(Dialog dialog) {
        VoiceOverViewModel viewModel = activity.getViewModel();
        if (viewModel.getCurrentInfo() != null) {
            VoiceOverTrack track = activity.track;
            if (track != null) {
                VoiceOverTrackImpl trackImpl = (VoiceOverTrackImpl) track;
                TrackReporter reporter = trackImpl.getReporter();
                VoiceOverInfo info = trackImpl.info;
                String name = info.getName();
                reporter.reportCancelClick(info.getType(), name, "video");
            }
        }
    }
}
