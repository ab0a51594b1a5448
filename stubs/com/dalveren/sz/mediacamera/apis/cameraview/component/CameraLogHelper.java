package com.dalveren.sz.mediacamera.apis.cameraview.component;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class CameraLogHelper {
  public static void logWithBoolean(String a0, boolean a1, String a2) {  }
}
