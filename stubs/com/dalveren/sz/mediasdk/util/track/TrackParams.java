package com.dalveren.sz.mediasdk.util.track;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrackParams {
  public static String albumModeValue(int a0) { return null; }
  public static String getPickModeName(int a0) { return null; }
  public static Object getPickModeValue(int a0) { return null; }
  public static String getFromSource(String a0, int a1) { return null; }
  public static String fromPage(String a0, Object a1) { return null; }
  public static String getFromPageName(String a0, Object a1) { return null; }
  public static int parseBusinessId(String a0) { return 0; }
  public static String getSourceParam(String a0, Object a1) { return null; }
  public static String getBusinessName(String a0) { return null; }
  public static String integrationTypeValue(int a0) { return null; }
  public static String businessIdValue(String a0) { return null; }
  public static String getIntegrationTypeName(int a0) { return null; }
  public static String getFromSource(String a0, String a1) { return null; }
}
