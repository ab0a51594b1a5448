package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer

import android.view.ViewGroup

import com.alibaba.fastjson.b
import com.alibaba.fastjson.e
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.GXTemplateEngine
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXRecyclerAdapter
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

class GXDrawerAdapter(container: GXDrawer?) : GXRecyclerAdapter<GXDrawer>(container) {
    var itemType: Any = ""
        set(value) {
            if (ShPerfA.perf(arrayOf(value), this, perfEntry, false, 6, arrayOf(Any::class.java), Void.TYPE).on) {
                return
            }
            field = value
        }

    fun calculateAllItemSizeInternal() {
        val entry = perfEntry
        if (entry != null && ShPerfB.perf(arrayOf<Any?>(), this, entry, false, 1, arrayOf<Class<*>>(), Void.TYPE)[0] as Boolean) {
            return
        }
        if (adapterData == null || adapterData.size <= 0) {
            return
        }
        val width: Int = containerNode.getComMeasuredWidth()
        val height: Int = containerNode.getComMeasuredHeight()
        val itemTemplateTask: GXTemplateEngine.GXTemplateItem = getTemplateItem(0) ?: return
        val templateId: String = itemTemplateTask.getTemplateId()
        // If the first item's template id already equals itemType, preparation is skipped;
        // otherwise itemType becomes the item key, which findNodeByRef later uses to look up the
        // prepared view.
        if (templateId == itemType) return
        val itemViewType: Any = getItemKey(0)
        itemType = itemViewType
        val data: e = adapterData[0]
        val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the cross axis is fixed to the container size; the scroll axis stays wrap_content.
        if (isHorizontal) {
            layoutParams.height = height
        } else {
            layoutParams.width = width
        }
        containerNode.taskManager.prepareViewWithData(templateId, data, layoutParams, containerNode.context, itemType)
    }

    override fun findNodeByRef(ref: String?): DREViewBase? {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(ref), this, perfEntry, false, 2, arrayOf(String::class.java), DREViewBase::class.java)) {
            return ShPerfC.perf(arrayOf(ref), this, perfEntry, false, 2, arrayOf(String::class.java), DREViewBase::class.java) as DREViewBase?
        }
        ref?.let {
            // Looks up the ref only in the view prepared under the current itemType.
            val s = containerNode.taskManager.consumeByKey(itemType).findNodeByRef_2(ref)
            return s
        }
        return null
    }

    override fun setContainerData(data: b?) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(data), this, perfEntry, false, 5, arrayOf(b::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf(data), this, perfEntry, false, 5, arrayOf(b::class.java), Void.TYPE)
            return
        }
        // The identity hash stands in for the data object, so passing the same instance again is a
        // no-op even if its contents changed.
        val key = System.identityHashCode(data)
        if (key == dataKey) {
            return
        }
        dataKey = key
        // Template maps and data are cleared before refilling, so stale positions from the
        // previous data never remain.
        itemViewTypeToTemplateMap.clear()
        positionTemplateMap.clear()
        adapterData.clear()
        if (data != null) {
            for (item in data) {
                // Entries that are not of type e are skipped, so adapter positions count only
                // those entries.
                if (item is e) {
                    adapterData.add(item)
                }
            }
        }

        cacheAllViewTypeString()
        calculateAllItemSizeInternal()
        // Child creation is posted to the UI thread, while data reset and size preparation run on
        // the calling thread.
        ThreadUtils.runOnUiThread {
            val entry = perfEntry
            if (entry != null && ShPerfB.perf(arrayOf<Any?>(this), null, entry, true, 4, arrayOf<Class<*>>(GXDrawerAdapter::class.java), Void.TYPE)[0] as Boolean) {
                return@runOnUiThread
            }
            containerNode.initChildren()
        }
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
