/*
 * A mutable record filled in step by step during a video upload; only report computes a field
 * itself.
 */
package com.dalveren.feeds.mediapick.util.track;

/**
 * One video upload's tracking: its session, the result code, where it came from (1 before the
 * upload, 2 from the upload) and message, and the upload's and the whole call's durations.
 */
public class UploadTrackEvent {
    public String sessionId;
    public boolean isRetry;
    public long startTime;
    public long stepTime;
    public int code;
    public int codeFrom;
    public String errMsg;
    public int uploadDuration;
    public int totalDuration;

    /** Ends the event: the whole call's duration runs from its start to now. */
    public void report() {
        // The millisecond difference is cast to int, so startTime must already hold a
        // System.currentTimeMillis value; for example, a start of 1000 and a current time of 3500
        // give 2500.
        totalDuration = (int) (System.currentTimeMillis() - startTime);
    }
}
