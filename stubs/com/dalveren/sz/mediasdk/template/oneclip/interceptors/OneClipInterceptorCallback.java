package com.dalveren.sz.mediasdk.template.oneclip.interceptors;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public interface OneClipInterceptorCallback {
  void onStage(int a0, Object... a1);
  boolean isAborted();
  FragmentActivity getActivity();
}
