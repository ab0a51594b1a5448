// Stand-in for the DRE (leego) renderer's helper that ties a component node to its page context.
package com.dalveren.leego.render.v3;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public class VirtualViewDelegate {
    private VafContext context;
    private DREViewBase base;

    public void bindVafContext(VafContext context, DREViewBase base) {
        this.context = context;
        this.base = base;
    }

    public void destroyVirtualView() {
        context = null;
        base = null;
    }
}
