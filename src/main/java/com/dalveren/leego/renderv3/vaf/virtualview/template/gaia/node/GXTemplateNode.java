package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node;

/**
 * Template information bound to one node.
 * Stand-in: the template parser of the DRE renderer is not part of this tree.
 */
public class GXTemplateNode {
    /** Binds the drawer settings of the template to this node; nothing to bind without the parser. */
    public void bindTemplateDrawerConfigInfo() {
    }
}
