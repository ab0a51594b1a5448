package com.dalveren.sz.mediasdk.config;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaGeneralConfig {
  public String getRNSource() { return null; }
  public String getShopID() { return null; }
  public int getAccountType() { return 0; }
  public long getUserID() { return 0L; }
  public long getSellerUserID() { return 0L; }
  public String getBusinessId() { return null; }
  public int getIntegrationType() { return 0; }
}
