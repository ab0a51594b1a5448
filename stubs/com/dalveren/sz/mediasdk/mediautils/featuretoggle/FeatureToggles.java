package com.dalveren.sz.mediasdk.mediautils.featuretoggle;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class FeatureToggles {
  public static boolean isTemplateOn() { return false; }
  public static boolean isMmcSdkOn() { return false; }
}
