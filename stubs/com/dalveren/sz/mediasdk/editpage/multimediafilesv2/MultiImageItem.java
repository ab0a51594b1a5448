package com.dalveren.sz.mediasdk.editpage.multimediafilesv2;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MultiImageItem {
  public String path;
  public int index;
  public int type;
  public boolean excluded;
}
