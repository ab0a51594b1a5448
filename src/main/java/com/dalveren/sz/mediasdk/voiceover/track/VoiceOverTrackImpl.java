/*
 * Keeps the page's VoiceOverInfo and one TrackReporter made with the instance. getReporter always
 * returns that same reporter, and nothing here sends a report itself.
 */
package com.dalveren.sz.mediasdk.voiceover.track;

import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverInfo;

/** Tracks the voice-over page of one video through the media tracker. */
public final class VoiceOverTrackImpl implements VoiceOverTrack {
    public final VoiceOverInfo info;
    private final TrackReporter reporter = new TrackReporter();

    public VoiceOverTrackImpl(VoiceOverInfo info) {
        this.info = info;
    }

    public TrackReporter getReporter() {
        return reporter;
    }
}
