package com.dalveren.sz.mediasdk.album.preview.repo;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PreviewRepository {
  public static final PreviewRepository instance = new PreviewRepository();
  public void setPreviewData(Object a0) {  }
}
