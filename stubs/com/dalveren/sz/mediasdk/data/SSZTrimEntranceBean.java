package com.dalveren.sz.mediasdk.data;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZTrimEntranceBean {
  public Object localMedia;
  public Object fromSource;
  public Object trackFromSource;
  public Object minDuration;
  public Object maxDuration;
  public String jobId;
  public Object subPageName;
  public Object leftResId;
}
