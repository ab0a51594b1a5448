// Stand-in for the DRE (leego) renderer's image load tracking (its reports go to the renderer's
// tracker, which is not rebuilt here): nothing is reported.
package com.dalveren.leego.renderv3.vaf.virtualview.view.image;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public final class ImageLoadedTracking {
    private ImageLoadedTracking() {
    }

    public static void onImageLoaded(VafContext context, DREViewBase node, Object result) {
    }
}
