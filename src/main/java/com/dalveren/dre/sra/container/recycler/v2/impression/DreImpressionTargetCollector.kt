package com.dalveren.dre.sra.container.recycler.v2.impression

import com.dalveren.leego.render.v3.DRETemplateView
import com.dalveren.leego.renderv3.vaf.virtualview.core.DRELayout
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import java.util.IdentityHashMap

/**
 * Walks a DRE view tree through layouts and template views.
 */
internal object DreImpressionTargetCollector {
    fun collect(base: DREViewBase): List<DREViewBase> {
        val visited = IdentityHashMap<DREViewBase, Unit>()

        fun visit(value: DREViewBase?) {
            // The identity set stops cycles and shared nodes from being visited twice; the root
            // itself is included.
            if (value == null || visited.put(value, Unit) != null) return
            when (value) {
                is DRELayout -> value.subViews.forEach { visit(it) }
                is DRETemplateView -> visit(value.innerDREViewBase)
            }
        }

        visit(base)
        return visited.keys.toList()
    }
}
