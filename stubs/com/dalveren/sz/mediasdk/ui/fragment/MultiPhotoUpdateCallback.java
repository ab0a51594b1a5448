package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MultiPhotoUpdateCallback {
  public MultiPhotoUpdateCallback() { }
  public MultiPhotoUpdateCallback(SSZNewMediaFragment a0, ArrayList<SSZLocalMedia> a1, LowResolutionTask a2, String a3, ArrayList<SSZLocalMedia> a4) { }
}
