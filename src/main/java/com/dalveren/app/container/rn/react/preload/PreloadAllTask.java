package com.dalveren.app.container.rn.react.preload;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that preloads every key in preloadKeys whose prerender info exists and is
 * enabled.
 */
public final class PreloadAllTask implements Function0 {
   public final Activity activity;

   public PreloadAllTask(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Activity activity = this.activity;

      for(String key : PreloadManager.preloadKeys) {
         // Looks up prerenderInfos even though it iterates preloadKeys; keys with no entry there
         // are skipped.
         PreloadInfo info = (PreloadInfo)PreloadManager.prerenderInfos.get(key);
         boolean enabled;
         if (info != null) {
            enabled = info.enabled;
         } else {
            enabled = false;
         }

         if (enabled) {
            // Passes a null bundle name, unlike PreloadTask.
            PreloadManager.startPreload$default(PreloadManager.INSTANCE, activity, info.getComponent(), null, null, false, 16, null);
         }
      }

      return Unit.INSTANCE;
   }
}
