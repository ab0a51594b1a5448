package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class ToastUtils {
  public static void show(Context a0, String a1) {  }
}
