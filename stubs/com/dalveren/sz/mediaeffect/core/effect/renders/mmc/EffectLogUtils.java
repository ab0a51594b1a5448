package com.dalveren.sz.mediaeffect.core.effect.renders.mmc;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class EffectLogUtils {
  public static void logWithPrefix(String a0, String a1, String a2) {  }
}
