/*
 * On each bind, rebuilds a two-level virtual tree over the bound cell's extras. The tree is a root
 * view holding one organic section, whose native view is this card and whose action is the
 * product's action URL. Taps on the card are forwarded to that section, and unbinding drops the
 * tree so getVirtualView returns null.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview

import android.content.Context
import com.dalveren.app.biz.home.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers.DDViewType
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache

/**
 * The view of a feed item card. The item template the engine renders is not in the tree; this
 * stands for it: the item's image, under the virtual view tree of an organic item ("dd_item_organic"
 * with its clickable section), whose component data is the item. A tap is a click of the clickable
 * section, which goes to the engine page's click processors.
 */
class DDItemCardView(context: Context) : SimpleImgView(context), IContainer {
    private var root: ViewBase? = null

    override fun getVirtualView(): ViewBase? = root

    override fun postBindView(cell: BaseCell<*>) {
        super.postBindView(cell)
        // Without a VafContext service the bind stops here, and no new tree or click listener is
        // set.
        val vafContext = cell.serviceManager?.getService(VafContext::class.java) ?: return
        // Both views share this one cache, whose component data is the cell's extras.
        val cache = ViewCache().apply { componentData = cell.extras }
        val section = ViewBase(vafContext, cache).apply {
            name = DDViewType.ORGANIC.viewName
            nativeView = this@DDItemCardView
            // A missing data, product or actionUrl yields an empty action, because orEmpty covers
            // a null chain and optString gives an empty string for a missing key.
            action = cell.extras.optJSONObject("data")?.optJSONObject("product")?.optString("actionUrl").orEmpty()
        }
        root = ViewBase(vafContext, cache).apply {
            name = "dd_item_organic"
            addSubView(section)
        }
        setOnClickListener { section.click() }
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        super.postUnBindView(cell)
        root = null
    }
}
