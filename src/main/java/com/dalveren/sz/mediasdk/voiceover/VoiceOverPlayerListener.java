package com.dalveren.sz.mediasdk.voiceover;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.player.business.listeners.BusinessListener;
import com.dalveren.sz.player.singlton.PlayerRegistry;

/**
 * Business-level player callbacks; drives the progress bar and ends a recording when progress
 * leaves a recordable spot.
 */
public final class VoiceOverPlayerListener implements BusinessListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverPlayerListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // no op
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        if (activity.player == null) {
            return;
        }
        // Only ON_PAUSE matters: a recording is closed at the current player position so it does
        // not continue while the page is hidden.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (activity.getRecordState().isRecording()) {  // stop recording when the page pauses
                activity.stopRecordingAt(activity.player.getCurrentPosition());
            }
        }
    }

    @Override
    public void onPrepared() {
        // no op
    }

    @Override
    public void onSegmentUpdate(int segmentIndex, int start, int end) {
        // Segment updates reach the view only while the view model has pendingUpdate set.
        if (activity.getViewModel().pendingUpdate) {
            activity.getVoiceOverView().updateSegment(activity.getViewModel(), segmentIndex, start);
        }
    }

    @Override
    public void onBuffering() {
        // no op
    }

    @Override
    public void onSeekComplete(int seekId, int positionUs, int extra) {
        // no op
    }

    @Override
    public void onRelease() {
        // no op
    }

    @Override
    public void onProgressUpdate(long progress, long duration) {
        if (activity.player == null) {
            return;
        }
        SSZMediaVoiceoverData hitData = activity.findDataAt(progress);
        final boolean isEndPosition = activity.isEndPosition(progress);
        activity.getVoiceOverView().updateProgress(hitData != null, progress, isEndPosition);
        // Recording stops when progress lands on an existing voice-over, or at the end position
        // once the player is no longer playing.
        if (activity.getRecordState().isRecording()) {
            if (hitData == null) {
                // With no voice-over hit and not at the end, keep recording.
                if (!isEndPosition) {
                    return;  // can not stop recording at invalid progress
                } else if (PlayerRegistry.isPlaying(activity.player.playerWrapper.playerKey)) {
                    return;
                }
            }
            LogUtil.info("SSZMediaVoiceOverActivity",
                    "onProgressUpdate stopRecording progress: " + progress
                            + ", currentPosition: " + activity.player.getCurrentPosition()
                            + ", duration: " + duration
                            + ", getEndPosition: " + activity.getViewModel().getEndPosition()
                            + ", hitData: " + hitData
                            + ", isEnd: " + isEndPosition);
            activity.stopRecordingAt(progress);
        }
    }

    @Override
    public void onTimeout() {
        // no op
    }
}
