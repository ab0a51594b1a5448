package com.dalveren.sz.mediasdk;

import android.content.Context;

/** Stand-in for the media SDK's entry (the SDK is not in the tree): the context it was started with, none here. */
public class MediaSdk {
  private static final MediaSdk INSTANCE = new MediaSdk();

  public Context context;

  public static MediaSdk getInstance() { return INSTANCE; }

  public Context getContext() { return context; }
}
