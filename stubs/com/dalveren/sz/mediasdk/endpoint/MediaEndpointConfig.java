package com.dalveren.sz.mediasdk.endpoint;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaEndpointConfig {
  public static boolean isEnabled() { return false; }
}
