package com.dalveren.sz.mediasdk.kv;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaKVStorage {
  public static final SSZMediaKVStorage INSTANCE = new SSZMediaKVStorage();
  public String getString(String a0, String a1) { return null; }
  public void putString(String a0, String a1) {  }
  public void putBoolean(Object a0, boolean a1) {  }
  public boolean getBoolean(Object a0, boolean a1) { return false; }
}
