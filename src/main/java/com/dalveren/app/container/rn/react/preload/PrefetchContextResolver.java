package com.dalveren.app.container.rn.react.preload;

import android.content.Context;

import com.facebook.react.ReactRootView;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.react.modules.imageview.ImageView;
import com.dalveren.react.modules.imageview.prefetch.PrefetchProvider;

import java.util.Iterator;

public final class PrefetchContextResolver implements PrefetchProvider {
   // Images inside a preloaded root view use the application context.
   @Override
   public Context getPrefetchContext(ImageView imageView) {
      // A view with no registered root tag falls back to tag 0 and is compared against root view
      // tags as such.
      int viewId = imageView.getId();
      Integer rootTag = ReactShadowNodeTagRegistry.nodeRootTags.get(viewId);
      int tag;
      if (rootTag != null) {
         tag = rootTag;
      } else {
         tag = 0;
      }

      boolean matched = false;
      // Searches rootViews first, then otherRootViews; the first non-null view whose root tag
      // equals the image's tag ends the search.
      Iterator iterator = PreloadManager.rootViews.values().iterator();

      search:
      while(true) {
         ReactRootView rootView;
         if (!iterator.hasNext()) {
            iterator = PreloadManager.otherRootViews.values().iterator();

            do {
               if (!iterator.hasNext()) {
                  break search;
               }

               rootView = (ReactRootView)iterator.next();
            } while(
               rootView == null || rootView.getRootViewTag() != tag
            );

            matched = true;
            break;
         }

         rootView = (ReactRootView)iterator.next();
         if (rootView != null && rootView.getRootViewTag() == tag) {
            matched = true;
            break;
         }
      }

      Context context;
      if (matched) {
         // The application context outlives the activity, so a preloaded view's image loads are
         // not tied to an activity that may not yet exist.
         context = AppContextHolder.getInstance().getApplicationContext();
      } else {
         context = imageView.getContext();
      }

      return context;
   }
}
