package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the leego engine's video node of a template (the engine and its player are not in
 * the tree): it plays nothing, so its playback position stays at the start.
 */
public class NVideo extends ViewBase {
    public NVideo(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    /** The playback position in milliseconds. */
    public int getCurrentPosition() {
        return 0;
    }
}
