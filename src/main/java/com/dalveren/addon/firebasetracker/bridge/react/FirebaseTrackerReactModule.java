package com.dalveren.addon.firebasetracker.bridge.react;

import android.app.Activity;

import com.dalveren.addon.firebasetracker.FirebaseTrackerService;
import com.dalveren.react.sdk.activity.ActivityProvider;
import com.dalveren.react.sdk.bridge.modules.base.LifecycleListener;
import com.dalveren.react.sdk.bridge.modules.base.LifecycleModule;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle listener that reports activity resumes to the tracker service.
 */
public final class FirebaseTrackerReactModule extends LifecycleModule implements LifecycleListener {

   @NotNull
   public final FirebaseTrackerService service;

   public final ActivityProvider activityProvider;

   public FirebaseTrackerReactModule(ActivityProvider activityProvider, @NotNull FirebaseTrackerService service) {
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
      // The provider and its current activity may both be null. A resume is forwarded only when an
      // activity exists.
      ActivityProvider provider = this.activityProvider;
      if (provider != null) {
         Activity context = provider.getContext();
         if (context != null) {
            // No extra data accompanies the resume, so null is passed as the second argument.
            this.service.onActivityResumed(context, null);
         }
      }
   }
}
