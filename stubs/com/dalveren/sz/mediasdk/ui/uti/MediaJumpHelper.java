package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaJumpHelper {
  public static long calculateMaxDuration(Object a0) { return 0L; }
  public static boolean checkJump(ArrayList<SSZLocalMedia> a0, String a1, Object a2, MediaJumpHelper.JumpCallback a3) { return false; }
  public interface JumpCallback {
    void onInterrupt(String a0);
    long getMaxDuration();
  }
}
