package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.Map;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SelectionChecker {
  public static boolean check(int a0, SSZLocalMedia a1, int a2, int a3, Map<String,Object> a4, SelectionChecker.Callback a5) { return false; }
  public interface Callback {
    boolean isSelected();
    int getMaxVideoSize();
    void showToast(String a0);
    boolean isAbnormalRatio();
  }
}
