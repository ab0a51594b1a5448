package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

internal data class LayoutSectionMerge(
    val startSectionIndex: Int,
    val sections: List<SraRecyclerLayoutPlan.Section>,
) {
    /**
     * True only for a run of two or more waterfall sections; a lone waterfall is not merged.
     */
    val isMergedWaterfall: Boolean
        get() = sections.size > 1 && sections.all { it.kind == SraRecyclerModel.CardKind.WATERFALL }

    companion object {
        /**
         * Groups consecutive waterfall sections into one merge; every other section stands alone.
         * Example: kinds W,W,L,W give merges at 0 (two sections), 2 and 3.
         */
        fun collect(sections: List<SraRecyclerLayoutPlan.Section>): List<LayoutSectionMerge> {
            if (sections.isEmpty()) return emptyList()
            val merges = ArrayList<LayoutSectionMerge>(sections.size)
            var start = 0
            while (start < sections.size) {
                val section = sections[start]
                if (section.kind != SraRecyclerModel.CardKind.WATERFALL) {
                    merges += LayoutSectionMerge(start, listOf(section))
                    start++
                    continue
                }
                var endExclusive = start + 1
                while (endExclusive < sections.size && sections[endExclusive].kind == SraRecyclerModel.CardKind.WATERFALL) {
                    endExclusive++
                }
                // subList is a view over the input, so the input list must not change while merges
                // are in use.
                merges += LayoutSectionMerge(start, sections.subList(start, endExclusive))
                start = endExclusive
            }
            return merges
        }
    }
}
