/*
 * Virtual node that wraps a complete template. The template's own rendered root is held as an
 * inner node, which is set and read through the accessors.
 */
package com.dalveren.leego.render.v3;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

/**
 * A node that hosts a whole template; its inner root node is the rendered template.
 * Stand-in: template loading and rendering belong to the DRE renderer, which is not part of this
 * tree; the inner root is whatever was set.
 */
public class DRETemplateView extends DREViewBase {
    /**
     * Null until setInnerDREViewBase is called; the getter returns whatever was last set, null
     * included.
     */
    private DREViewBase innerDREViewBase;

    public DRETemplateView(VafContext context) {
        super(context);
    }

    public DREViewBase getInnerDREViewBase() {
        return innerDREViewBase;
    }

    public void setInnerDREViewBase(DREViewBase inner) {
        this.innerDREViewBase = inner;
    }
}
