package com.dalveren.sz.mediasdk.fittingroom.bean;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaFittingRoomCropData {
  public void setImgPath(String a0) {  }
}
