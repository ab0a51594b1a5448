/*
 * Carries the template data bound to one virtual node, chiefly its optional reference name.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node;

/**
 * Template information bound to one node.
 * Stand-in: the template parser of the DRE renderer is not part of this tree.
 */
public class GXTemplateNode {
    /** The template's reference name of the node, when the template gives one. */
    public String nodeRef;

    /**
     * Returns the public field as it stands, so the result is null whenever nothing has assigned
     * nodeRef.
     */
    public String getNodeRef() {
        return nodeRef;
    }

    /** Binds the drawer settings of the template to this node; nothing to bind without the parser. */
    public void bindTemplateDrawerConfigInfo() {
    }
}
