package com.dalveren.livetechsdk.trackreport.util;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.sz.yasea.util.SSZCommonUtils;

public final class SdkVersionUtils {
   public static IAFz3z perfEntry;

   /**
    * An sdkType of 0 always reports the fixed version "0.0.0". Any other value reports the SSZ SDK
    * version name.
    */
   public static String getSdkVersionBySdkType(int sdkType) {
      // When the perf hook claims the call, its result replaces the body.
      AFz2aModel model = ShPerfA.perf(new Object[]{sdkType}, null, perfEntry, true, 176136, new Class[]{Integer.TYPE}, String.class);
      if (model.on) {
         return (String)model.result;
      } else {
         String sdkVersion;
         if (sdkType == 0) {
            sdkVersion = "0.0.0";
         } else {
            sdkVersion = SSZCommonUtils.getSDKVersionName();
         }

         return sdkVersion;
      }
   }
}
