package com.dalveren.sz.mediasdk.album.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;

/** Stand-in for the media SDK's album preview loader (the SDK is not in the tree): the picture at the path, at most 1080 px a side. */
public final class PreviewBitmapLoader {
  private PreviewBitmapLoader() { }

  public static Bitmap loadBitmap(String jobId, String path) {
    return BitmapUtils.decodeBitmap(path, 1080, 1080, Bitmap.Config.ARGB_8888, null).bitmap;
  }
}
