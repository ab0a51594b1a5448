package com.dalveren.app.container.rn.react.preload;

import android.content.Context;

import com.dalveren.react.modules.imageviewv2.ImageViewV2;
import com.dalveren.react.modules.imageviewv2.prefetch.PrefetchProvider;

public final class PrefetchContextResolverV2 implements PrefetchProvider {
   @Override
   public Context getPrefetchContext(ImageViewV2 imageView) {
      int viewId = imageView.getId();
      Integer rootTag = ShopeeShadowNodeTagRegistry.nodeRootTags.get(viewId);
      if (rootTag != null) {
         rootTag.intValue();
      }

      return imageView.getContext();
   }
}
