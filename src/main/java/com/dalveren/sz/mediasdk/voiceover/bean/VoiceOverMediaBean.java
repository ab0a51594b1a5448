/*
 * An immutable record: all six fields are final and set once by the constructor with no checks, so
 * a null path or a zero size passes through unchanged.
 */
package com.dalveren.sz.mediasdk.voiceover.bean;

/** The media a voice-over is recorded over: where its video starts (ms), its file, type and size. */
public class VoiceOverMediaBean {
    public final long startTime;
    public final String path;
    public final String pictureType;
    public final boolean isVideo;
    public final int width;
    public final int height;

    public VoiceOverMediaBean(long startTime, String path, String pictureType, boolean isVideo, int width, int height) {
        this.startTime = startTime;
        this.path = path;
        this.pictureType = pictureType;
        this.isVideo = isVideo;
        this.width = width;
        this.height = height;
    }
}
