package com.dalveren.sz.mediasdk.badge;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class GuideCardLoader {
  public GuideCardLoader() { }
  public GuideCardLoader(String a0) { }
  public String jobId;
  public static IAFz3z perfEntry;
  public interface Listener {
    void showGuideCard(SSZMediaTemplateCardModel a0);
    void onCardEvent(int a0, String a1);
  }
  public static class CardCallback {
  }
}
