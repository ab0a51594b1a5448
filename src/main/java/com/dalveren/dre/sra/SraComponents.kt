/*
 * Maps the renderer's template type names to the factories that build this module's list, drawer
 * and overlay panel nodes. register hands each name and factory pair to DREComponentRegistry. The
 * drawer and panel factories are their constructors, while the list factory chooses between two
 * node versions using the runtime flags.
 */
package com.dalveren.dre.sra

import com.dalveren.dre.sra.component.container.drawer.SraDrawerLayoutVNode
import com.dalveren.dre.sra.component.container.overlaypanel.SraOverlayPanelVNode
import com.dalveren.dre.sra.container.recycler.SraRecyclerVNode
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerVNodeV2
import com.dalveren.dre.sra.utils.RecyclerConfigs
import com.dalveren.leego.render.v3.DREComponentRegistry
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * The list components of this part, registered with the renderer at the app's DRE start so that a
 * page's template node of their type is made as their node.
 */
object SraComponents {
    /** The template type of the list node (the tree names none; the templates that use it are the pages'). */
    const val RECYCLER = "sra-recycler"

    /** The template types of the drawer and the overlay panel (the tree names none either). */
    const val DRAWER = "sra-drawer"
    const val OVERLAY_PANEL = "sra-overlay-panel"

    @JvmStatic
    fun register() {
        // The list uses a function rather than a constructor, so the version choice is made by
        // createRecycler each time a list node is built.
        DREComponentRegistry.register(RECYCLER, ::createRecycler)
        // Constructor references fit the factory shape: a VafContext goes in and a node comes out.
        DREComponentRegistry.register(DRAWER, ::SraDrawerLayoutVNode)
        DREComponentRegistry.register(OVERLAY_PANEL, ::SraOverlayPanelVNode)
    }

    /**
     * The list node of the runtime switch's version, read once per process: v2 makes
     * SraRecyclerVNodeV2 with the switch's config, any other version the v1 node SraRecyclerVNode.
     */
    @JvmStatic
    fun createRecycler(context: VafContext): DREViewBase {
        val config = RecyclerConfigs.RecyclerV2Flags.recyclerV2Config
        // The match is exact and case-sensitive, so a version such as "V2" or "v3" falls back to
        // the v1 node. Only the v2 node receives the config.
        return if (config.version == "v2") SraRecyclerVNodeV2(context, config) else SraRecyclerVNode(context)
    }
}
