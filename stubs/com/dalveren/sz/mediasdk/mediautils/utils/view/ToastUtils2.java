package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the media SDK's toast helper (the SDK is not in the tree): Android's short toast of the text. */
public final class ToastUtils2 {
  private ToastUtils2() { }

  public static void show(int resId, Context context) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
  }
}
