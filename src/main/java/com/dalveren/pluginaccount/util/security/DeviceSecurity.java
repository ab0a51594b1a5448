package com.dalveren.pluginaccount.util.security;

import com.dalveren.commonbase.reporter.ErrorReporter;
import com.dalveren.commonbase.reporter.ErrorReporterProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.pluginaccount.PluginAccount;
import com.dalveren.pluginaccount.app.AppAccountProvider;

public final class DeviceSecurity {
   /**
    * Returns null whenever the toggle is off or its lookup fails; callers must handle a null
    * fingerprint.
    */
   public static final String getSecurityFingerprint() {
      boolean bl;
      try {
         bl = PluginAccount.Companion.getInstance().getFeatureToggle().isEnabled("e13c386b04c712eddf4060a4d55a02d18e9db47651f595685e84af32f8f04d2c", false);
      } catch (Throwable th) {
         ErrorReporter errorReporter;
         ErrorReporterProvider reporter =
               ServiceRouter.Companion.get(ErrorReporterProvider.class);
         if (reporter != null && (errorReporter = reporter.getReporter()) != null) {
            errorReporter.report(null,  th);
         }
         // A lookup failure counts as disabled, so no fingerprint is read.
         bl = false;
      }
      return bl ? AppAccountProvider.Companion.getProvider().getSecurityDeviceFingerPrint() : null;
   }
}
