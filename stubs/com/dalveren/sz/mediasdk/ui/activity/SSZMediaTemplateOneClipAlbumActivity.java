package com.dalveren.sz.mediasdk.ui.activity;

import androidx.fragment.app.FragmentActivity;
import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageListener;
import java.util.List;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaTemplateOneClipAlbumActivity extends androidx.fragment.app.FragmentActivity {
  public java.util.List<MediaPageListener> pageListeners = new java.util.ArrayList<>();
  public static IAFz3z perfEntry;
}
