package com.dalveren.sz.mediasdk.external;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;

/**
 * Stand-in for the media SDK's host tracker (the SDK and its tracking service are not in the tree):
 * each report is written to the media log.
 */
public class ExternalTracker extends TrackReporter {
    public void reportPreviewClick(String jobId, String mediaType, String extra) {
        MediaLog.info("ExternalTracker", "preview click " + jobId + " " + mediaType);
    }

    public void reportMediaItemClick(String jobId, String mediaType, String extra, boolean fromBottom) {
        MediaLog.info("ExternalTracker", "media item click " + jobId + " " + mediaType);
    }

    public void reportMediaItemRemove(String jobId, String mediaType, String extra) {
        MediaLog.info("ExternalTracker", "media item remove " + jobId + " " + mediaType);
    }

    public void reportLibraryClick(String jobId, boolean fromBottom, String extra) {
        MediaLog.info("ExternalTracker", "library click " + jobId);
    }

    public void reportCloseClick(String jobId, String closeType, String extra) {
        MediaLog.info("ExternalTracker", "close click " + jobId + " " + closeType);
    }

    public void trackMediaSelect(String jobId, String pageSource, String selected, String extra) {
        MediaLog.info("ExternalTracker", "media select " + jobId + " " + pageSource);
    }
}
