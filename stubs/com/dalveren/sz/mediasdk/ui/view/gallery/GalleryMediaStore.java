package com.dalveren.sz.mediasdk.ui.view.gallery;

import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class GalleryMediaStore {
  public java.util.Set<String> mediaPaths = new java.util.HashSet<>();
  private static final GalleryMediaStore INSTANCE = new GalleryMediaStore();

  public static GalleryMediaStore getInstance() { return INSTANCE; }
}
