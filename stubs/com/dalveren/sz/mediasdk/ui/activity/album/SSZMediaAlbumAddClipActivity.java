package com.dalveren.sz.mediasdk.ui.activity.album;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaAlbumAddClipActivity extends androidx.fragment.app.FragmentActivity {
  public Object selectCallback;
  public Object pageListener;
}
