package com.dalveren.sz.mediasdk.util.track;

/** Stand-in for the media SDK's close-tap event of the sticker crop page (no tracking service here): reports nothing. */
public class CropCloseTrackTask {
  public CropCloseTrackTask(int businessId, int tabId, int stepId, TrackReporter reporter, String pageName, String jobId,
                            String subPageName) { }

  public void report() { }
}
