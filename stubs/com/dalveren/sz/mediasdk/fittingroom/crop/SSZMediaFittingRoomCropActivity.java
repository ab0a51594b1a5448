package com.dalveren.sz.mediasdk.fittingroom.crop;

import androidx.fragment.app.FragmentActivity;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaFittingRoomCropActivity extends androidx.fragment.app.FragmentActivity {
  public static final Companion Companion = new Companion();
  public static class Companion {
    public void start(FragmentActivity a0, SSZMediaFittingRoomCropData a1, SSZMediaGlobalConfig a2, String a3) {  }
  }
}
