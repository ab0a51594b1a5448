package com.dalveren.sz.mediasdk.template.oneclip;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipTemplate;
import com.dalveren.sz.mediasdk.template.oneclip.interceptors.OneClipInterceptorCallback;
import java.util.List;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class OneClipBuilder {
  public OneClipBuilder() { }
  public OneClipBuilder(SSZMediaGlobalConfig a0, List<SSZLocalMedia> a1, OneClipInterceptorCallback a2) { }
  public OneClipTemplate build(Object a0, boolean a1, Object a2, Object a3, Object a4, Object a5) { return null; }
}
