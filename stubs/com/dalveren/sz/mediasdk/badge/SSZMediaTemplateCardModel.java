package com.dalveren.sz.mediasdk.badge;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaTemplateCardModel {
  public String getTemplateId() { return null; }
  public String getCardId() { return null; }
  public String getCardCoverUrl() { return null; }
  public String getCardTitle() { return null; }
  public String getCardSlogan() { return null; }
}
