/*
 * Compares start times only, with Long.compare, so two voice-overs starting at the same
 * millisecond rank equal whatever their ends. Long.compare also avoids the overflow a subtraction
 * could give.
 */
package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.Comparator;

/** Orders voice-overs by where they start on the video. */
public final class VoiceOverComparator implements Comparator<SSZMediaVoiceoverData> {
    @Override
    public int compare(SSZMediaVoiceoverData a, SSZMediaVoiceoverData b) {
        return Long.compare(a.getStartMillTime(), b.getStartMillTime());
    }
}
