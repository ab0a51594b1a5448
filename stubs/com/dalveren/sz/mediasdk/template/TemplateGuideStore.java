package com.dalveren.sz.mediasdk.template;

import com.appsflyer.internal.interfaces.IAFz3z;
import java.util.Map;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TemplateGuideStore {
  public static final TemplateGuideStore INSTANCE = new TemplateGuideStore();
  public static IAFz3z perfEntry;
  public static Map<Long,Boolean> guideCardClickedMap;
  public static java.util.Map<Long, Boolean> closedCards = new java.util.concurrent.ConcurrentHashMap<>();
  public static Object pendingCard;
  public Object closedKey(long a0) { return null; }
}
