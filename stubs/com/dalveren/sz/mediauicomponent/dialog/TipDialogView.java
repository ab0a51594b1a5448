package com.dalveren.sz.mediauicomponent.dialog;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TipDialogView {
  public boolean isShowing() { return false; }
}
