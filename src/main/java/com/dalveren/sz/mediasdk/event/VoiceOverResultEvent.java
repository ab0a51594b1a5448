/*
 * Carries the voice-over page's result in final fields; the list is kept as passed, not copied, so
 * later changes to it show through.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.List;

/** The voice-over page's result for the edit page: the voice-overs to keep and whether the video keeps its sound. */
public class VoiceOverResultEvent {
    public final List<SSZMediaVoiceoverData> voiceOverList;
    public final boolean isKeepVideoSound;

    public VoiceOverResultEvent(List<SSZMediaVoiceoverData> voiceOverList, boolean isKeepVideoSound) {
        this.voiceOverList = voiceOverList;
        this.isKeepVideoSound = isKeepVideoSound;
    }
}
