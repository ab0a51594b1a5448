/*
 * Holds one voice-over's timing, with a single-slot snapshot for undo: stash copies the four
 * times, pop restores them and clears the snapshot, and apply clears it without restoring.
 */
package com.dalveren.sz.mediasdk.data;

/**
 * One voice-over take laid on the video: its audio file, the range of the video it covers and the
 * part of the file that plays there (all in milliseconds). stash/pop keep the values to go back
 * to when the voice-over page is left without saving; apply keeps the current ones.
 */
public class SSZMediaVoiceoverData {
    private final String path;
    private long startMillTime;
    private long endMillTime;
    private long trimStartMillTime;
    private long trimEndMillTime;
    private long[] stashed;

    public SSZMediaVoiceoverData(String path, long startMillTime, long endMillTime) {
        this.path = path;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        // The trim starts at 0 and spans the range's length, so the whole file plays from its
        // start: a range of 2000-5000 gives a trim of 0-3000.
        this.trimEndMillTime = endMillTime - startMillTime;
    }

    public String getPath() {
        return path;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public long getTrimStartMillTime() {
        return trimStartMillTime;
    }

    public long getTrimEndMillTime() {
        return trimEndMillTime;
    }

    /**
     * There is no check that start comes before end or that the trim fits the range.
     */
    public void setRange(long start, long end) {
        startMillTime = start;
        endMillTime = end;
    }

    public void setTrim(long start, long end) {
        trimStartMillTime = start;
        trimEndMillTime = end;
    }

    public void stash() {
        // The order is start, end, trim start, trim end, as pop reads it back; a second stash
        // replaces the first.
        stashed = new long[] {startMillTime, endMillTime, trimStartMillTime, trimEndMillTime};
    }

    public void pop() {
        // With no stash, or after apply, pop changes nothing.
        if (stashed != null) {
            setRange(stashed[0], stashed[1]);
            setTrim(stashed[2], stashed[3]);
            stashed = null;
        }
    }

    public void apply() {
        stashed = null;
    }

    @Override
    public String toString() {
        return "SSZMediaVoiceoverData{" + path + " " + startMillTime + "-" + endMillTime
                + " trim " + trimStartMillTime + "-" + trimEndMillTime + "}";
    }
}
