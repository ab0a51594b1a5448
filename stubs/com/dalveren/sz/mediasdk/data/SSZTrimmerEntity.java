package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZTrimmerEntity {
  public int getFromSource() { return 0; }
  public TrimVideoParams getTrimVideoParams() { return null; }
}
