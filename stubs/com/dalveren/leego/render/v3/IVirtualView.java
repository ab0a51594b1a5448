// Stand-in for the DRE (leego) renderer's contract of a component node backed by a native view.
package com.dalveren.leego.render.v3;

import android.view.View;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public interface IVirtualView {
    void bindVafContext(VafContext context, DREViewBase base);

    void resetVafContext(VafContext context);

    void destroyVirtualView();

    View getView();

    DREViewBase getVirtualNode();
}
