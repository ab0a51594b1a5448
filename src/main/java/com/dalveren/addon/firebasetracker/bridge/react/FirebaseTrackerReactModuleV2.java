package com.dalveren.addon.firebasetracker.bridge.react;

import android.app.Activity;

import com.dalveren.addon.firebasetracker.FirebaseTrackerService;
import com.dalveren.react.sdk.activity.ActivityProvider;
import com.dalveren.react.sdk.bridge.modules.base.LifecycleModule;
import com.dalveren.react.sdkv2.bridge.modules.base.LifecycleListener;

import org.jetbrains.annotations.NotNull;

/**
 * Same resume forwarding as the V1 module, but it implements the sdkv2 listener interface.
 */
public final class FirebaseTrackerReactModuleV2 extends LifecycleModule implements LifecycleListener {

   @NotNull
   public final FirebaseTrackerService service;

   public final ActivityProvider activityProvider;

   public FirebaseTrackerReactModuleV2(ActivityProvider activityProvider, @NotNull FirebaseTrackerService service) {
      this.activityProvider = activityProvider;
      this.service = service;
   }

   @Override
   public void onDestroy() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume() {
      // Nothing is reported if either the provider or the activity is missing.
      ActivityProvider provider = this.activityProvider;
      if (provider != null) {
         Activity context = provider.getContext();
         if (context != null) {
            // The second argument is always null here.
            this.service.onActivityResumed(context, null);
         }
      }
   }
}
