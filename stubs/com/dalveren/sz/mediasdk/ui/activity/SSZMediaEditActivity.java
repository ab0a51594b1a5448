package com.dalveren.sz.mediasdk.ui.activity;

import androidx.fragment.app.FragmentActivity;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaEditActivity extends androidx.fragment.app.FragmentActivity {
  public static void launch(Object a0, ArrayList<SSZLocalMedia> a1, Object a2, Object a3, MusicInfo a4, String a5) {  }
}
