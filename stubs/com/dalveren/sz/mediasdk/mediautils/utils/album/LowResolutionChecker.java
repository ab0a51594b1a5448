package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.util.Pair;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LowResolutionChecker {
  public static android.util.Pair check(SSZLocalMedia a0) { return null; }
}
