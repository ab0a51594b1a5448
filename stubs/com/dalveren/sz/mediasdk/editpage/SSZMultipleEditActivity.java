package com.dalveren.sz.mediasdk.editpage;

import androidx.fragment.app.FragmentActivity;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMultipleEditActivity extends androidx.fragment.app.FragmentActivity {
  public static final Companion Companion = new Companion();
  public static class Companion {
    public Object getConfig(String a0) { return null; }
    public static void start(FragmentActivity a0, SSZMediaFittingRoomCropData a1, SSZMediaGlobalConfig a2, String a3) {  }
    public static void launch(FragmentActivity a0, ArrayList<SSZLocalMedia> a1, SSZMediaGlobalConfig a2, MusicInfo a3, String a4, Object a5) {  }
    public static boolean isAiVideoSelectEnabled(String a0) { return false; }
    public static Object getInstance() { return null; }
  }
}
