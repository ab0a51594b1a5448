package com.dalveren.sz.mediauicomponent.dialog;

import com.dalveren.sz.mediasdk.ui.fragment.*;
import android.content.Context;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.List;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class ProgressDialog {
  public ProgressDialog() { }
  public ProgressDialog(Context a0) { }
  public boolean isShowing() { return false; }
  public void setProgress(float a0) {  }
  public void dismiss() {  }
  public void setMediaList(List<SSZLocalMedia> a0) {  }
  public void show() {  }
  public void setListener(OneClipProgressDialogListener a0) {  }
}
