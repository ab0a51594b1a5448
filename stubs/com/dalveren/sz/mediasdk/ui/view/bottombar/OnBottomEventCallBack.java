package com.dalveren.sz.mediasdk.ui.view.bottombar;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface OnBottomEventCallBack {
  void onMediaItemClick(MediaEditBottomBarEntity a0, int a1);
  void onNextClick();
  void onOneClipClick();
  void onOneClipShow();
  void onRemoveMediaItem(MediaEditBottomBarEntity a0, int a1);
}
