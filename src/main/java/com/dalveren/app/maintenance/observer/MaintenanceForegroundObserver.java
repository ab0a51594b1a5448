package com.dalveren.app.maintenance.observer;

import android.app.Activity;
import android.app.Application;

import com.dalveren.app.biz.home.api.HomepagePreloadService;
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider;
import com.dalveren.app.biz.home.api.exp.HomepageExpConfig;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.utils.AppTimeUtils;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver.LifecycleCallback;
import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.maintenance.MaintenanceScreen;
import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.jetbrains.annotations.NotNull;

/**
 * Redirects started activities to the maintenance page and reports foregrounding as a reason.
 */
public final class MaintenanceForegroundObserver implements LifecycleCallback {
   public IMaintenanceModeProvider provider;

   /**
    * Caches the provider after the first successful lookup; a null lookup is not cached and is
    * retried next call.
    */
   public final IMaintenanceModeProvider getProvider() {
      IMaintenanceModeProvider cached = this.provider;
      if (cached != null) {
         return cached;
      }

      IMaintenanceModeProvider resolved = ServiceRouter.INSTANCE.get(IMaintenanceModeProvider.class);
      if (resolved == null) {
         return null;
      }

      this.provider = resolved;
      return resolved;
   }

   @Override
   public void onActivityStarted(@NotNull Activity activity) {
      IMaintenanceModeProvider current = this.getProvider();
      boolean inMaintenance = current != null && current.isInMaintenance();
      if (inMaintenance) {
         // Maintenance screens themselves are not redirected again
         boolean shouldShow = true;
         // This branch reads BuildConfig2 but never changes shouldShow, so non-maintenance screens
         // are always shown the page.
         if (!(activity instanceof MaintenanceScreen)) {
            BuildConfig2 buildConfig = BuildConfig2.INSTANCE;
         } else {
            shouldShow = false;
         }

         if (shouldShow) {
            // Looked up again instead of reusing current; getProvider returns the cached instance
            // once resolved.
            IMaintenanceModeProvider target = this.getProvider();
            if (target != null) {
               target.showMaintenancePage(activity);
            }
         }
      }

   }

   @Override
   public void onAppInForeground(@NotNull Application application, @NotNull Activity activity) {
      // Each step may be null; any missing piece falls back to reporting immediately.
      HomepagePreloadService service = HomepagePreloadServiceProvider.get();
      boolean useDelayTask = false;
      if (service != null) {
         HomepageExpConfig expConfig = service.getExpConfig();
         if (expConfig != null) {
            HomepageExpConfig.LifecycleOptConfig lifecycleOptConfig = expConfig.getLifecycleOptConfig();
            if (lifecycleOptConfig != null && lifecycleOptConfig.getPlatformOpt()) {
               useDelayTask = true;
            }
         }
      }

      if (useDelayTask) {
         // With the platform opt flag on, reporting is posted to the main handler instead of
         // running inline.
         AppTimeUtils.getMainHandler().post(new ForegroundReportTask(this));
      } else {
         IMaintenanceModeProvider current = this.getProvider();
         if (current != null) {
            current.reportReason(MaintenanceMode.APP_IN_FOREGROUND);
         }
      }

   }

   @Override
   public void onActivityCreated(@NotNull Activity activity) {
   }

   @Override
   public void onActivityResumed(@NotNull Activity activity) {
   }

   @Override
   public void onActivityPaused(@NotNull Activity activity) {
   }

   @Override
   public void onActivityStopped(@NotNull Activity activity) {
   }

   @Override
   public void onActivityDestroyed(@NotNull Activity activity) {
   }

   @Override
   public void onAppInBackground(@NotNull Application application, @NotNull Activity activity) {
   }
}
