package com.dalveren.sz.mediasdk.voiceover.track;

/** Tracking of the voice-over page. */
public interface VoiceOverTrack {
}
