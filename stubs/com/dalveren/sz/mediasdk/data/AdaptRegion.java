package com.dalveren.sz.mediasdk.data;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class AdaptRegion {
  public Object getMarginTop() { return null; }
}
