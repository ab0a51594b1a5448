package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import java.util.Locale

/** Compiles a waterfall merge. Lane bottoms carry over from one section to the next. */
internal class SraRecyclerWaterfallMergeCompiler {

  internal data class PlacedSection(
      val sectionIndex: Int,
      val placement: SraRecyclerPlacementSnapshot.Section,
  )

  internal data class Result(
      val sections: List<PlacedSection>,
      val heightPx: Int,
  )

  fun compile(
      merge: LayoutSectionMerge,
      originTopPx: Int,
      availableWidth: Int,
      density: Float,
      semantics: SraRecyclerPlacementSemantics,
      mirrored: Boolean,
      sectionLimit: Int,
      placements: List<SraRecyclerPlacementSnapshot.Section>,
      measureHeight: (SraRecyclerLayoutPlan.Item, Int) -> Int,
  ): Result {
    val result = ArrayList<PlacedSection>(merge.sections.size)
    var lanes = IntArray(0)
    var used = BooleanArray(0)
    var count = 0

    // Reuse earlier placements while they still match the plan, shifted to the new run top.
    for (i in merge.sections.indices) {
      val sectionIndex = merge.startSectionIndex + i
      if (sectionIndex >= sectionLimit) break
      val section = merge.sections[i]
      // Reuse stops at the first section that is missing, mismatched or not from a waterfall
      // merge. All later sections are then recomputed from the lane state of the last reused one.
      val old = placements.getOrNull(sectionIndex) ?: break
      val restart = old.restartPoints as? SraRecyclerPlacementSnapshot.RestartPoints.WaterfallMerge ?: break
      if (old.id != section.id ||
          old.adapterStart != section.adapterStart ||
          old.adapterEndExclusive != section.adapterEndExclusive) {
        break
      }
      // Reused sections keep their offset within the run and move with the run's top. For example,
      // a snapshot taken at runTopPx 100 with topPx 340 becomes 540 when originTopPx is 300.
      val placement =
          old.copy(
              topPx = old.topPx + originTopPx - restart.runTopPx,
          )
      result.add(PlacedSection(sectionIndex, placement))
      // Restart points are copied so that placing new sections doesn't change the stored snapshot
      // arrays.
      lanes = restart.laneBottoms.copyOf()
      used = restart.laneUsed.copyOf()
      count = restart.columns
    }
    for (i in result.size until merge.sections.size) {
      val sectionIndex = merge.startSectionIndex + i
      val section = merge.sections[i]
      val style = section.style
      val columns = style.columns.coerceAtLeast(1)
      // When the column count changes, every lane restarts at the previous tallest lane bottom.
      // Nothing from the new section can then overlap earlier cells.
      if (lanes.size != columns) {
        val top = lanes.maxOrNull() ?: 0
        lanes = IntArray(columns) { top }
        used = BooleanArray(columns)
        count = columns
      }
      val margin = style.margin.px(density)
      val padding = style.padding.px(density)
      val width =
          (if (semantics.flowSectionSizeAuthority == FlowSectionSizeAuthority.DECLARED) {
            resolve(style.widthSpec, density, availableWidth) ?: style.widthDp?.px(density)
          } else {
            null
          })
              ?: (availableWidth - margin.horizontal).coerceAtLeast(0)
      val content = (width - padding.horizontal).coerceAtLeast(0)
      val hGap = style.horizontalGapDp.toPx(density, semantics.gapRounding)
      val vGap = style.verticalGapDp.toPx(density, semantics.gapRounding)
      val grid = Columns(content, count, hGap)
      val sectionLeft = margin.left + padding.left
      val placedRects = ArrayList<Rect>(section.items.size)
      section.items.forEachIndexed { itemIndex, item ->
        val m = item.style.margin.px(density)
        val contentTop = margin.top + padding.top
        // Only content cells narrower than the lane count go into a single lane. Spanning or
        // non-content cells take the full content width below the tallest lane.
        if (item.role == SraRecyclerModel.CellRole.CONTENT && item.style.columnSpan < count) {
          // Place into the lowest lane; the first one wins on ties.
          var column = 0
          var min = lanes[0]
          for (c in 1 until lanes.size) if (min > lanes[c]) { min = lanes[c]; column = c }
          // The first cell in a section, or a lane not yet used, is offset by the section's top
          // margin and padding instead of the vertical gap.
          val top = (if (itemIndex == 0 || !used[column]) contentTop else vGap) + lanes[column]
          val itemWidth = (grid.width - m.horizontal).coerceAtLeast(0)
          val rect = cellRect(sectionLeft + grid.left(column), top, grid.width, measureHeight(item, itemWidth), m)
          placedRects.add(rect)
          // The last item also adds the section's bottom padding and margin, so the next section
          // starts below them.
          lanes[column] = rect.bottom + m.bottom + if (itemIndex == section.items.lastIndex) padding.bottom + margin.bottom else 0
          used[column] = true
        } else {
          val top = (if (itemIndex == 0) contentTop else vGap) + (lanes.maxOrNull() ?: 0)
          val itemWidth = (content - m.horizontal).coerceAtLeast(0)
          val rect = cellRect(sectionLeft, top, content, measureHeight(item, itemWidth), m)
          placedRects.add(rect)
          val bottom = rect.bottom + m.bottom + if (itemIndex == section.items.lastIndex) padding.bottom + margin.bottom else 0
          for (c in lanes.indices) { lanes[c] = bottom; used[c] = true }
        }
      }
      // An empty section gets zero height at the lowest lane bottom.
      val sectionTop = placedRects.minOfOrNull { it.top } ?: (lanes.minOrNull() ?: 0)
      val sectionBottom = placedRects.maxOfOrNull { it.bottom } ?: sectionTop
      val rects =
          placedRects.map { rect ->
            (if (mirrored) {
                  // Mirroring flips each rect within the content box, measured from sectionLeft.
                  val end = sectionLeft + content
                  Rect(end - (rect.right - sectionLeft), rect.top, end - (rect.left - sectionLeft), rect.bottom)
                } else {
                  Rect(rect)
                })
                .also { it.offset(0, -sectionTop) }
          }
      val height = (sectionBottom - sectionTop).coerceAtLeast(0)
      val restart =
          SraRecyclerPlacementSnapshot.RestartPoints.WaterfallMerge(
              laneBottoms = lanes.copyOf(),
              laneUsed = used.copyOf(),
              columns = count,
              runTopPx = originTopPx,
          )
      val placement =
          SraRecyclerPlacementSnapshot.Section(
              id = section.id,
              adapterStart = section.adapterStart,
              adapterEndExclusive = section.adapterEndExclusive,
              topPx = originTopPx + sectionTop,
              localRects = rects,
              heightPx = height,
              restartPoints = restart,
          )
      result.add(PlacedSection(sectionIndex, placement))
    }
    /**
     * The merge height is the tallest lane bottom, including trailing padding and margin.
     */
    return Result(result, lanes.maxOrNull() ?: 0)
  }

  private fun cellRect(
      left: Int,
      top: Int,
      width: Int,
      height: Int,
      margins: Insets,
  ): Rect =
      Rect(left + margins.left, top + margins.top, left + width - margins.right, top + margins.top + height)

  private fun SraRecyclerModel.InsetsDp.px(density: Float): Insets =
      Insets(left.px(density), top.px(density), right.px(density), bottom.px(density))

  /**
   * This truncates toward zero. For example, 1.5dp at density 2.75 gives 4.125, which becomes 4.
   */
  private fun Float.px(density: Float): Int = (this * density).toInt()

  private fun Float.toPx(density: Float, rounding: GapRounding): Int = when (rounding) {
    GapRounding.TRUNCATE -> px(density)
    // This rounds half away from zero, so 1.5dp at density 1 gives 2 and -1.5dp gives -2.
    GapRounding.NEAREST -> if (this >= 0f) (this * density + 0.5f).toInt() else -((-this * density + 0.5f).toInt())
  }

  internal data class Columns(val available: Int, val count: Int, val gap: Int) {
    /**
     * The gaps are taken off first, then the width is divided evenly and the remainder dropped.
     * For example, 300px over 3 columns with a gap of 10 gives a width of 93, and left(2) is 206.
     */
    val width = ((available - (count - 1) * gap).coerceAtLeast(0)) / count

    fun left(column: Int): Int = column * (width + gap)
  }

  private fun resolve(spec: String?, density: Float, containerWidth: Int): Int? {
    val raw = spec?.trim() ?: return null
    val n = raw.lowercase(Locale.ROOT)
    return when {
      // An rp value is 1/750 of the container width. For example, 375rp in 1080px gives 540.
      n.startsWith("rp") -> n.drop(2).trim().toFloatOrNull()?.let { it * containerWidth / 750f }?.toInt()
      n.startsWith("dp") -> n.drop(2).trim().toFloatOrNull()?.px(density)
      // A bare number is read as dp. Unparseable specs return null, which makes the caller fall
      // back to widthDp.
      n.toFloatOrNull() != null -> n.toFloat().px(density)
      else -> null
    }
  }

  internal data class Insets(
      val left: Int,
      val top: Int,
      val right: Int,
      val bottom: Int,
  ) {
    val horizontal: Int
      get() = left + right
  }
}
