package com.dalveren.sz.mediasdk.mediautils.utils.album;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface AlbumLoader {
  boolean shouldRefresh(long a0);
  void setShouldRefresh(boolean a0);
}
