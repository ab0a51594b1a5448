// Stand-in for the DRE (leego) renderer's layout node: a node with child nodes.
package com.dalveren.leego.renderv3.vaf.virtualview.core;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public class DRELayout extends DREViewBase {
    protected final List<DREViewBase> subViews = new ArrayList<>();

    public DRELayout(VafContext context) {
        super(context);
    }

    public DREViewBase[] getSubViews() {
        return subViews.toArray(new DREViewBase[0]);
    }
}
