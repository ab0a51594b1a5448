package com.dalveren.sz.mediasdk.album.preview.dialog;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PreviewDialog {
  public void dismiss() {  }
}
