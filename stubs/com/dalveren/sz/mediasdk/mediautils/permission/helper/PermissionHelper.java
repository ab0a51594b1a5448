package com.dalveren.sz.mediasdk.mediautils.permission.helper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PermissionHelper {
  public static final PermissionHelper INSTANCE = new PermissionHelper();
  public boolean hasMediaPermission(Object a0) { return false; }
  public boolean hasPermission(Object a0) { return false; }
}
