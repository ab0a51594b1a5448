package com.dalveren.leego.vaf.virtualview.view.image;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the leego engine's image node of a virtual view (the engine is not in the tree): a
 * node whose native view shows its image.
 */
public class ImageBase extends ViewBase {
    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
