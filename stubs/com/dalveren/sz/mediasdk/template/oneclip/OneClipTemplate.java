package com.dalveren.sz.mediasdk.template.oneclip;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class OneClipTemplate {
  public boolean isPreloaded;
  public Object templateName;
  public String getTemplateId() { return null; }
}
