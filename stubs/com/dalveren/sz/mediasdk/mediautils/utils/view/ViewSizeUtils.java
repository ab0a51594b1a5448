package com.dalveren.sz.mediasdk.mediautils.utils.view;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class ViewSizeUtils {
  public static int measureSpec(int a0) { return 0; }
  public static void setMarginTop(Object a0, Object a1) {  }
}
