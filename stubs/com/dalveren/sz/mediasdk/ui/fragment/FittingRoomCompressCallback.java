package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class FittingRoomCompressCallback {
  public FittingRoomCompressCallback() { }
  public FittingRoomCompressCallback(SSZNewMediaFragment a0, SSZMediaFittingRoomCropData a1, SSZLocalMedia a2) { }
}
