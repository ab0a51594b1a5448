package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.drawerlayout

import android.content.Context
import android.view.ViewDebug
import com.dalveren.impression.dre.ScanSourceUtil
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.IContainer

/**
 * Container view that backs a drawer node; the bound node is the single field read by the debug
 * getters and getVirtualView.
 */
class DREHVDrawerImpl(context: Context?) : HVDrawerLayout(context), IContainer<DREViewBase> {

    private var mNode: DREViewBase? = null

    /**
     * Exposed to the view hierarchy debugger under "DRE"; returns null while no node is bound.
     */
    @ViewDebug.ExportedProperty(category = "DRE")
    fun getLayoutInfo(): String? = mNode?.getLayoutInfo()

    fun getMNode(): DREViewBase? = mNode

    @ViewDebug.ExportedProperty(category = "DRE")
    fun getNodePath(): String? = mNode?.getNodePath()

    @ViewDebug.ExportedProperty(category = "DRE")
    fun getNotFlattenedReason(): String? = mNode?.getNotFlattenedReason()

    override fun getVirtualView(): DREViewBase? = mNode

    override fun requestLayout() {
        super.requestLayout()
    }

    fun setMNode(mNode: DREViewBase?) {
        this.mNode = mNode
    }

    /**
     * Same field as setMNode, so either setter replaces the node seen by both getters.
     */
    override fun setVirtualView(vv: DREViewBase?) {
        mNode = vv
    }

    /**
     * Always reports false, so no impression rebind is done here.
     */
    override fun checkAndRebindImpression(scanSource: ScanSourceUtil) : Boolean {
        return false
    }
}
