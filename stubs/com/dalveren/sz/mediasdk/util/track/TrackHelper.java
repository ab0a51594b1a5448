package com.dalveren.sz.mediasdk.util.track;

import android.content.Context;
import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerEntry;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseEvent;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseParams;
import com.dalveren.sz.mediasdk.util.track.LibraryPageViewTrackTask;
import com.dalveren.sz.mediasdk.util.track.MediaListTrackTask;
import com.dalveren.sz.mediasdk.util.track.NextClickTrackTask;
import com.dalveren.sz.mediasdk.util.track.TemplateCardImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.TrackEnableCheck;
import com.dalveren.sz.mediasdk.util.track.TrackEnabledCheck;

/** Stand-in for the media SDK's event tracker (the SDK and its tracking service are not in the tree): the events the album picker sends go nowhere. */
public class TrackHelper {
  public static IAFz3z perfEntry;
  private static final TrackHelper INSTANCE = new TrackHelper();

  public static TrackHelper getInstance() { return INSTANCE; }
  public void trackLibraryNextClick(int a0, String a1, String a2, String a3, int a4, int a5, Object a6, Object a7, Object a8) {  }
  public void trackOneClipClick(int a0, String a1, String a2, String a3, int a4, String a5) {  }
  public void trackOneClipShow(int a0, String a1, String a2, String a3, String a4) {  }
  public void trackLibraryPageView(int a0, String a1, String a2, String a3, String a4) {  }
  public void trackLibraryPageImpression(int a0, String a1, String a2, String a3, String a4, String a5) {  }
  public void trackUnifiedLibraryExpose(int a0, String a1, String a2, String a3, String a4, Object a5) {  }
  public void trackLibraryExpose(int a0, String a1, String a2, String a3, String a4, Object a5) {  }
  public void trackPageVisible(String a0, String a1, String a2, String a3, boolean a4, boolean a5, Object a6, String a7, String a8, String a9) {  }
  public void trackClick(String a0, String a1, Object a2, String a3, String a4, int a5, String a6) {  }
  public void runTrackTask(TrackEnableCheck a0, LibraryPageViewTrackTask a1) {  }
  public void trackEvents(MediaListTrackTask a0, NextClickTrackTask a1) {  }
  public void runTrack(TrackEnabledCheck a0, TemplateCardImpressionEvent a1) {  }
  public void report(GuideCardCloseEvent a0, GuideCardCloseParams a1) {  }
  public void trackMediaCancel(Object a0, String a1, String a2, String a3, int a4, String a5, Object a6, String a7) {  }
  public void trackPageView(String a0, String a1, String a2, String a3, boolean a4, boolean a5, String a6, String a7, String a8, String a9) {  }
  public void trackPreviewEntrance(String a0, String a1, String a2, String a3, int a4, String a5) {  }
}
