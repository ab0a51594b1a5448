package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/** Stand-in for the media SDK's one-clip tracker (the SDK and its tracking service are not in the tree): reports go to the media log. */
public class OneClipTracker {
    /** Holds the one tracker. */
    public static final class Holder {
        public static final OneClipTracker INSTANCE = new OneClipTracker();
    }

    public void trackStart(String jobId, String templateId) {
        MediaLog.info("OneClipTracker", "start " + jobId + " " + templateId);
    }

    public void trackResult(String jobId, String templateId, String result, String reason, Object templateName, boolean preloaded) {
        MediaLog.info("OneClipTracker", "result " + jobId + " " + result + " " + reason);
    }
}
