package com.dalveren.livetechsdk.trackreport.util;

import android.os.Build;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Both strings are built once when the class loads and never change afterwards.
 */
public class DeviceUtil {
   public static IAFz3z perfEntry;
   private static String deviceModel = null;
   private static String sInfo = null;

   static {
      // Brand and model are joined with no separator, while deviceModel puts a space between brand
      // and device.
      StringBuilder builder = new StringBuilder();
      builder.append(Build.BRAND);
      builder.append(Build.MODEL);
      sInfo = builder.toString();
      builder = new StringBuilder();
      builder.append(Build.BRAND);
      builder.append(" ");
      builder.append(Build.DEVICE);
      deviceModel = builder.toString();
   }

   public static String getDeviceInfo() {
      return sInfo;
   }

   public static String getDeviceModel() {
      return deviceModel;
   }
}
