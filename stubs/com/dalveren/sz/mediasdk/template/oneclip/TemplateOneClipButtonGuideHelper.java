package com.dalveren.sz.mediasdk.template.oneclip;

import android.widget.FrameLayout;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TemplateOneClipButtonGuideHelper {
  public static final Companion Companion = new Companion();
  public android.widget.FrameLayout container;
  public static class Companion {
    private static final TemplateOneClipButtonGuideHelper INSTANCE = new TemplateOneClipButtonGuideHelper();

    public TemplateOneClipButtonGuideHelper getInstance() { return INSTANCE; }
  }
}
