/*
 * An immutable value. toSoundBean fills startTime..endTime with the cut range and
 * trimStart..trimEnd with a stretch of the file of the same length.
 */
package com.dalveren.sz.mediasdk.voiceover.bean;

/**
 * One voice-over's sound as the player lays it on the timeline: the file, the range it covers
 * inside the page's range (ms), the part of the file that plays, and whether it was removed.
 */
public class VoiceOverSoundBean {
    public final String path;
    public final long startTime;
    public final long endTime;
    public final long trimStart;
    public final long trimEnd;
    public final boolean removed;

    public VoiceOverSoundBean(String path, long startTime, long endTime, long trimStart, long trimEnd, boolean removed) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.removed = removed;
    }
}
