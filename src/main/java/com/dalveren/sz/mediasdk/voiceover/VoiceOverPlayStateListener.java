package com.dalveren.sz.mediasdk.voiceover;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

/**
 * Player callbacks for the voice-over page; only play-state 5 (completion) is acted on, other
 * events are ignored.
 */
public final class VoiceOverPlayStateListener implements PlayerEventListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverPlayStateListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(int stateCode) {
        if (stateCode == 5) {
            // complete
            LogUtil.info("SSZMediaVoiceOverActivity", "onPlayStateChange "
                    + " onCompleted, isRecording:" + activity.getRecordState().isRecording()
                    + ", currentPosition: " + (activity.player == null ? null : activity.player.getCurrentPosition())
                    + ", duration: " + (activity.player == null ? null : activity.player.getDuration())
                    + ", getEndPosition: " + activity.getViewModel().getEndPosition());
            // When playback reaches the end while not recording, rewind to the start position so
            // the next play begins at the clip start, and refresh progress there.
            if (!activity.getRecordState().isRecording()) {
                if (activity.player != null) {
                    activity.player.pausePlayback();
                }
                long startPosition = activity.getViewModel().getStartPosition();
                if (activity.player != null) {
                    activity.player.seekMs(startPosition, true);  // locate at start
                }
                SSZMediaVoiceoverData hitData = activity.findDataAt(startPosition);
                activity.getVoiceOverView().updateProgress(hitData != null, startPosition, false);
            } else {
                activity.stopRecordingAt(activity.getViewModel().getEndPosition());
                activity.getVoiceOverView().updateProgress(true, activity.getViewModel().getEndPosition(), true);
            }
        }
    }

    @Override
    public void onPlayEvent(int eventId, Bundle bundle) {
        // do nothing
    }

    @Override
    public void onProgressUpdate(long playerIndex, long position) {
        // do nothing
    }

    @Override
    public SSPEditorClip getClipInfo(String clipPath) {
        return null;
    }
}
