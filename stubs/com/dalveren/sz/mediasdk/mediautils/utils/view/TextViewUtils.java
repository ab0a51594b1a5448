package com.dalveren.sz.mediasdk.mediautils.utils.view;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TextViewUtils {
  public static String getLimitString(String a0, int a1) { return null; }
  public static void setBoldTextViewWhenBurmeseSize18(RobotoTextView a0) {  }
}
