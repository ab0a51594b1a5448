package com.dalveren.sz.mediasdk.ui.view.trimmer;

import androidx.fragment.app.FragmentActivity;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrimmerEntry {
  public interface TrimmerCallback {
    boolean callBackFinish(FragmentActivity a0, SSZTrimmerEntity a1, Object a2);
    void callBackOnCreate(FragmentActivity a0);
  }
}
