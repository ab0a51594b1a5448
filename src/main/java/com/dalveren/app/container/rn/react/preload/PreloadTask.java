package com.dalveren.app.container.rn.react.preload;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that preloads one configured component for the given activity.
 */
public final class PreloadTask implements Function0 {
   public final PreloadInfo info;
   public final Activity activity;

   public PreloadTask(PreloadInfo info, Activity activity) {
      this.info = info;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Activity activity = this.activity;
      PreloadInfo info = this.info;
      String bundleName = info.getBundleName();
      // Passes the bundle name and leaves the other optional arguments to the defaults chosen by
      // mask 16.
      PreloadManager.startPreload$default(PreloadManager.INSTANCE, activity, info.getComponent(), bundleName, null, false, 16, null);
      return Unit.INSTANCE;
   }
}
