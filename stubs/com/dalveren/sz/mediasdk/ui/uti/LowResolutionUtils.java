package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.export.ExportEngineTask;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LowResolutionUtils {
  public static boolean needsTranscode(SSZLocalMedia a0, boolean a1) { return false; }
  public static ExportEngineTask createExportTask(SSZLocalMedia a0, boolean a1, LowResolutionTask a2) { return null; }
  public static int checkResolution(String a0) { return 0; }
  public static boolean needLowResolution(SSZLocalMedia a0, boolean a1) { return false; }
  public static boolean needCache(String a0, SSZLocalMedia a1) { return false; }
  public static boolean isLowResolution(SSZLocalMedia a0, boolean a1) { return false; }
  public static boolean needsCompress(String a0, SSZLocalMedia a1) { return false; }
  public static boolean isAbnormalRatio(SSZLocalMedia a0, String a1) { return false; }
}
