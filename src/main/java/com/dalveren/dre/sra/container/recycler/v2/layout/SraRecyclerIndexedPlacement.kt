package com.dalveren.dre.sra.container.recycler.v2.layout

internal data class SraRecyclerIndexedPlacement(
  val revision: Long,
  val placement: SraRecyclerPlacementSnapshot,
  val sectionTops: IntArray,
  val sectionPrefixMaxBottoms: IntArray,
  val sectionIndexForPosition: IntArray,
  val sectionSpatialIndexes: Array<SectionSpatialIndex>,
) {
  companion object {
    fun create(snapshot: SraRecyclerPlacementSnapshot, revision: Long = 0): SraRecyclerIndexedPlacement {
      val sections = snapshot.sections
      val sectionTops = IntArray(sections.size)
      val sectionPrefixMaxBottoms = IntArray(sections.size)
      // Sized by the largest adapterEndExclusive, so positions up to the last covered one are
      // indexable; with no sections the array is empty.
      val itemCount = sections.maxOfOrNull { it.adapterEndExclusive } ?: 0
      val sectionIndexForPosition = IntArray(itemCount)

      var prefixMax = 0
      for (i in 0 until itemCount) {
        // Positions no section covers stay -1; where sections overlap, the later section wins.
        sectionIndexForPosition[i] = -1
      }
      sections.forEachIndexed { sectionIndex, section ->
        sectionTops[sectionIndex] = section.topPx
        // Running max bottom, e.g. sections (top 0, h 100) then (top 50, h 20) give 100 and 100,
        // never decreasing.
        prefixMax = maxOf(prefixMax, section.topPx + section.heightPx)
        sectionPrefixMaxBottoms[sectionIndex] = prefixMax
        for (position in section.adapterStart until section.adapterEndExclusive) {
          sectionIndexForPosition[position] = sectionIndex
        }
      }

      return SraRecyclerIndexedPlacement(
        revision = revision,
        placement = snapshot,
        sectionTops = sectionTops,
        sectionPrefixMaxBottoms = sectionPrefixMaxBottoms,
        sectionIndexForPosition = sectionIndexForPosition,
        sectionSpatialIndexes = Array(sections.size) { sectionIndex ->
          SectionSpatialIndex(sections[sectionIndex].localRects)
        },
      )
    }
  }
}
