package com.dalveren.sz.mediauicomponent.dialog;

import com.dalveren.sz.mediasdk.ui.fragment.*;
import android.content.Context;
import com.dalveren.sz.mediauicomponent.dialog.TipDialogView;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TipDialog extends TipDialogView {
  public TipDialog() { }
  public TipDialog(Context a0) { }
  public void setProgress(float a0) {  }
  public boolean isDialogShowing() { return false; }
  public void dismiss() {  }
  public boolean isShowing() { return false; }
  public void show() {  }
  public void setListener(OneClipTipDialogListener a0) {  }
}
