package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.List;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SelectedMediaHelper {
  public static Object getPreSelectedMedia(Object a0) { return null; }
  public static long getTotalDuration(List<SSZLocalMedia> a0, Object a1) { return 0L; }
  public static Object indexOfPath(List<SSZLocalMedia> a0, String a1) { return null; }
}
